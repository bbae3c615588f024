/*
 * Advances the capture mode one step through the holder's captureModes cycle when the capture row
 * is tapped. It stores the result under "capture", re-binds that row and runs the adapter's
 * capture callback if one is set.
 */
package cameraoptions;

import app.billing.CameraSettings;

import android.view.View;

public final class CaptureModeClickListener implements View.OnClickListener {
    public final int position;
    public final SettingsAdapter.CaptureModeHolder holder;

    public CaptureModeClickListener(SettingsAdapter.CaptureModeHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        holder.getClass();
        CameraSettings.getInstance().getClass();
        int captureMode = CameraSettings.getCaptureMode();
        int currentIndex = 0;
        // A mode not in the array leaves currentIndex at 0, so the next mode is captureModes[1],
        // which is 2.
        for (int index = 0; index < holder.captureModes.length; index++) {
            if (captureMode == holder.captureModes[index]) {
                currentIndex = index;
                break;
            }
        }
        // Advance to the next mode in the cycle
        int nextIndex = currentIndex + 1;
        CameraSettings.getInstance().getClass();
        // Worked example with captureModes {0, 2, 1}: stored mode 2 is found at index 1, so
        // nextIndex is 2 and mode 1 is stored. From mode 1 at index 2, nextIndex 3 wraps by modulo
        // 3 to index 0, which stores mode 0.
        CameraSettings.prefs.editor.putInt("capture", holder.captureModes[nextIndex % holder.captureModes.length]);
        SettingsAdapter settingsAdapter = holder.adapter;
        settingsAdapter.notifyItemChanged(position);
        if (settingsAdapter.onCaptureChanged != null) {
            settingsAdapter.onCaptureChanged.run();
        }
    }
}
