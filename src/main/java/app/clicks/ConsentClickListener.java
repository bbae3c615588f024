/*
 * Backs two SettingActivity rows, chosen by the caseId given at construction.
 */
package app.clicks;

import android.view.View;

import app.billing.CameraSettings;
import app.billing.ConsentErrorLogListener;
import com.google.android.ump.UserMessagingPlatform;
import com.prilaren.zendavo.activity.SettingActivity;

/**
 * Case 0 shows the consent privacy options form. Every other caseId toggles max brightness.
 */
public final class ConsentClickListener implements View.OnClickListener{
    public final int caseId;
    public final SettingActivity activity;

    public ConsentClickListener(SettingActivity activity, int i){
        this.caseId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.caseId) {
            case 0: {
                // The consent SDK shows its privacy options form; a failure is only logged.
                UserMessagingPlatform.showPrivacyOptionsForm(this.activity, new ConsentErrorLogListener());
                return;
            }
            default: {
                SettingActivity settingActivity = this.activity;
                CameraSettings.getInstance();
                // Flips the stored value and saves it under KEY_MAX_BRIGHTNESS, then sets the
                // switch from the local copy. The window itself is untouched here;
                // BaseCameraActivity.applyBrightness reads isMaxBrightness when it runs.
                boolean maxBrightness = !CameraSettings.isMaxBrightness();
                CameraSettings.getInstance();
                CameraSettings.store.putBoolean("KEY_MAX_BRIGHTNESS", maxBrightness);
                settingActivity.binding.maxBrightnessItem.setSwitchState(maxBrightness);
                return;
            }
        }
    }
}
