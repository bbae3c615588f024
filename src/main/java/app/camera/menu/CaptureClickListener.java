/*
 * Advances the capture mode to the next entry of the holder's captureModes cycle, stores it under
 * "capture", rebinds the row and runs onCaptureModeChange when set.
 */
package app.camera.menu;

import android.view.View;

import java.util.Objects;

import app.billing.CameraSettings;

public final class CaptureClickListener implements View.OnClickListener {
    public final MoreOptionsAdapter.CaptureViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        MoreOptionsAdapter.CaptureViewHolder viewHolder = holder;
        int pos = position;
        Objects.requireNonNull(viewHolder);

        // Stays 0 when the stored mode is not in the cycle, so an unknown mode moves to the entry
        // at index 1.
        int currentIndex = 0;
        int mode = CameraSettings.getInstance().getCaptureMode();
        int i = 0;
        while (true) {
            int[] modes = viewHolder.captureModes;
            if (i >= modes.length) {
                break;
            }
            if (mode == modes[i]) {
                currentIndex = i;
                break;
            }
            i++;
        }
        // With the cycle {0, 2, 1}: mode 0 is index 0 and goes to 2; mode 2 goes to 1; mode 1 at
        // index 2 wraps to index 0, mode 0.
        int nextIndex = (currentIndex + 1) % viewHolder.captureModes.length;

        CameraSettings settings = CameraSettings.getInstance();
        int value = viewHolder.captureModes[nextIndex];
        Objects.requireNonNull(settings);
        CameraSettings.preferences.putInt("capture", value);

        viewHolder.adapter.notifyItemChanged(pos);

        Runnable listener = viewHolder.adapter.onCaptureModeChange;
        if (listener != null) {
            listener.run();
        }
    }

    public CaptureClickListener(MoreOptionsAdapter.CaptureViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
