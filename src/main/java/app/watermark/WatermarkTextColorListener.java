package app.watermark;

import android.view.View;

import app.billing.CameraSettings;

import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import java.util.Objects;

import camera.gesture.ResultCallback;
import app.data.Request2;

/**
 * Saves a watermark text color picked from a pop-up list and then closes the list. The picked
 * item's name is stored under SP_KEY_WM_TEXT_COLOR, the activity refreshes its text color, and the
 * pop-up is made invisible.
 */
public final class WatermarkTextColorListener implements ResultCallback {
    public final SettingWatermarkActivity activity;
    public final SettingBottomPopLayout popLayout;

    public WatermarkTextColorListener(SettingWatermarkActivity activity, SettingBottomPopLayout popLayout) {
        this.activity = activity;
        this.popLayout = popLayout;
    }

    @Override // camera.gesture.ResultCallback
    public final void onResult(Object obj) {
        SettingWatermarkActivity activity = this.activity;
        SettingBottomPopLayout popLayout = this.popLayout;
        // The value must be a Request2, or the cast throws ClassCastException.
        Request2 item = (Request2) obj;
        int i = SettingWatermarkActivity.requestCode;
        Objects.requireNonNull(activity);
        // Written before updateTextColor runs, so a refresh that reads the stored setting sees the
        // new color.
        CameraSettings.putSetting("SP_KEY_WM_TEXT_COLOR", item.name);
        activity.updateTextColor();
        popLayout.setVisibility(View.INVISIBLE);
    }
}
