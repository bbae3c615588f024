/*
 * Flips the sound setting when its row is tapped. The new value goes under "videoSound" when the
 * current function mode reports video or other, and under "photoSound" otherwise. The listener
 * then re-binds the row and runs the adapter's sound callback if one is set.
 */
package cameraoptions;

import app.billing.CameraSettings;
import app.billing.FunctionMode;

import android.view.View;

import java.util.LinkedHashMap;

public final class SoundClickListener implements View.OnClickListener {
    public final int position;
    public final SettingsAdapter.SoundHolder holder;

    public SoundClickListener(SettingsAdapter.SoundHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        holder.getClass();
        CameraSettings.getInstance().getClass();
        // The new value is the inverse of isSoundEnabled, so stored true is written as false.
        boolean isSoundEnabled = !CameraSettings.isSoundEnabled();
        CameraSettings.getInstance().getClass();
        LinkedHashMap modeMap = FunctionMode.modeMap;
        CameraSettings.prefs.putBoolean(FunctionMode.FunctionModeHolder.INSTANCE.isVideoOrOther() ? "videoSound" : "photoSound", isSoundEnabled);
        int i = this.position;
        SettingsAdapter settingsAdapter = holder.adapter;
        settingsAdapter.notifyItemChanged(i);
        if (settingsAdapter.onSoundChanged != null) {
            settingsAdapter.onSoundChanged.run();
        }
    }
}
