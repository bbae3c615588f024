/*
 * Applies a choice from a settings picker panel. Kind 0 stores the image-quality code under
 * KEY_IMAGE_QUALITY and shows its label on the settings screen. Any other kind stores the AEB step
 * text under KEY_AEB_STEP on the AEB screen. Both branches hide the picker panel first and read
 * the choice from a Request2's code or value.
 */
package app.callbacks;

import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;

import java.util.Objects;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.data.Request2;

public final class SettingResultCallback implements camera.gesture.ResultCallback {
    public final int kind;
    public final BaseActivity target;

    @Override
    public final void onResult(final Object o) {
        switch (kind) {
            case 0:
                final SettingActivity activity1 = (SettingActivity) target;
                final Request2 item1 = (Request2) o;
                activity1.binding.imageQualityPanel.setVisibility(View.INVISIBLE);
                CameraSettings settings1 = CameraSettings.getInstance();
                int quality = item1.code;
                Objects.requireNonNull(settings1);
                // The code is saved as an int, while the shown description uses the item's value
                // text.
                CameraSettings.prefs.putInt("KEY_IMAGE_QUALITY", quality);
                activity1.binding.imageQualityItem.setDesc(item1.value);
                Analytics.logEvent("设置页_photo_imagequality_有修改退出", "1.6");
                break;
            default:
                final SettingAebActivity activity0 = (SettingAebActivity) target;
                final Request2 item0 = (Request2) o;
                activity0.binding.aebStepPanel.setVisibility(View.INVISIBLE);
                activity0.binding.aebStepText.setText(item0.value);
                CameraSettings settings0 = CameraSettings.getInstance();
                String step = item0.value;
                Objects.requireNonNull(settings0);
                // Here the value string is stored rather than the code, so the saved step is text.
                CameraSettings.prefs.putString("KEY_AEB_STEP", step);
        }
    }

    public SettingResultCallback(BaseActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
