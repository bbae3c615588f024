/*
 * Toggles the maximum-brightness setting when its row is tapped. It stores the inverted flag under
 * "KEY_MAX_BRIGHTNESS" and re-binds that row so the selected state follows the new value. It then
 * runs the adapter's onTimerChanged callback if one is set.
 */
package cameraoptions;

import app.billing.CameraSettings;

import android.view.View;

public final class BrightnessClickListener implements View.OnClickListener {
    public final int position;
    public final SettingsAdapter.BrightnessHolder holder;

    public BrightnessClickListener(SettingsAdapter.BrightnessHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        holder.getClass();
        CameraSettings.getInstance().getClass();
        // The new value is the inverse of the stored one, so each tap flips it: stored true is
        // written back as false.
        boolean isMaxBrightness = !CameraSettings.isMaxBrightness();
        CameraSettings.getInstance().getClass();
        CameraSettings.prefs.putBoolean("KEY_MAX_BRIGHTNESS", isMaxBrightness);
        int i = this.position;
        SettingsAdapter settingsAdapter = holder.adapter;
        settingsAdapter.notifyItemChanged(i);
        if (settingsAdapter.onTimerChanged != null) {
            settingsAdapter.onTimerChanged.run();
        }
    }
}
