/*
 * Toggles the max-brightness preference for one row of MoreOptionsAdapter, rebinds that row so its
 * selected state follows, then runs the adapter's onMaxBrightnessChange callback if one is set.
 */
package app.camera.menu;

import android.view.View;

import java.util.Objects;

import app.billing.CameraSettings;

public final class BrightnessClickListener implements View.OnClickListener {
    public final MoreOptionsAdapter.BrightnessViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        MoreOptionsAdapter.BrightnessViewHolder viewHolder = holder;
        int pos = position;
        Objects.requireNonNull(viewHolder);
        CameraSettings settings = CameraSettings.getInstance();
        // The new value is the inverse of the current one, so each tap flips it: true becomes
        // false and false becomes true.
        boolean enabled = !CameraSettings.getInstance().isMaxBrightness();
        Objects.requireNonNull(settings);
        CameraSettings.preferences.putBoolean("KEY_MAX_BRIGHTNESS", enabled);
        viewHolder.adapter.notifyItemChanged(pos);
        Runnable listener = viewHolder.adapter.onMaxBrightnessChange;
        if (listener != null) {
            listener.run();
        }
    }

    public BrightnessClickListener(MoreOptionsAdapter.BrightnessViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
