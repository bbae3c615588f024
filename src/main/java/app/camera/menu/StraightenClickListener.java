/*
 * Flips the straighten setting for its row: it stores the inverse of isStraightenEnabled under
 * "straighten", rebinds the row at the captured position, and runs onStraightenChange when the
 * owner has set one.
 */
package app.camera.menu;

import android.view.View;

import java.util.Objects;

import app.billing.CameraSettings;

public final class StraightenClickListener implements View.OnClickListener {
    public final MoreOptionsAdapter.StraightenViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        MoreOptionsAdapter.StraightenViewHolder viewHolder = holder;
        int pos = position;
        Objects.requireNonNull(viewHolder);

        CameraSettings settings = CameraSettings.getInstance();
        boolean value = !CameraSettings.getInstance().isStraightenEnabled();
        Objects.requireNonNull(settings);

        CameraSettings.preferences.putBoolean("straighten", value);
        // The position was captured at bind time; notifyItemChanged on it makes
        // StraightenViewHolder bind again and read the setting.
        viewHolder.adapter.notifyItemChanged(pos);

        Runnable listener = viewHolder.adapter.onStraightenChange;
        if (listener != null) {
            listener.run();
        }
    }

    public StraightenClickListener(MoreOptionsAdapter.StraightenViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
