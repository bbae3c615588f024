/*
 * Handles a tap on the low-light row: the enabled flag captured at bind time decides whether the
 * low-light preference is flipped and the row rebound. onLowLightChange runs in both cases when
 * set, so the owner also hears about taps on a disabled row.
 */
package app.camera.menu;

import android.view.View;

import java.util.Objects;

import app.billing.CameraSettings;

public final class LowLightClickListener implements View.OnClickListener {
    public final MoreOptionsAdapter.LowLightViewHolder holder;
    /**
     * Taken from isSpecialModeAvailable when the row was bound, not read again on tap.
     */
    public final boolean enabled;
    public final int position;

    @Override
    public final void onClick(View view) {
        MoreOptionsAdapter.LowLightViewHolder viewHolder = holder;
        boolean isEnabled = enabled;
        int pos = position;
        Objects.requireNonNull(viewHolder);
        if (isEnabled) {
            CameraSettings settings = CameraSettings.getInstance();
            boolean value = !CameraSettings.getInstance().isLowLightEnabled();
            Objects.requireNonNull(settings);
            CameraSettings.preferences.putBoolean("lowLight", value);
            viewHolder.adapter.notifyItemChanged(pos);
        }

        Runnable listener = viewHolder.adapter.onLowLightChange;
        if (listener != null) {
            listener.run();
        }
    }

    public LowLightClickListener(MoreOptionsAdapter.LowLightViewHolder holder, boolean enabled, int position) {
        this.holder = holder;
        this.enabled = enabled;
        this.position = position;
    }
}
