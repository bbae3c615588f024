package app.watermark;

import android.view.View;

import app.billing.CameraSettings;

import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import java.util.Objects;

import camera.gesture.ResultCallback;

/**
 * Saves a watermark text size chosen on a seekbar and then closes the seekbar. The value is stored
 * under SP_KEY_WM_TEXT_SIZE, the activity refreshes its text size, and the seekbar layout is made
 * invisible.
 */
public final class WatermarkTextSizeListener implements ResultCallback {
    public final SettingWatermarkActivity activity;
    public final SettingBottomSeekbarLayout seekbarLayout;

    public WatermarkTextSizeListener(SettingWatermarkActivity activity, SettingBottomSeekbarLayout seekbarLayout) {
        this.activity = activity;
        this.seekbarLayout = seekbarLayout;
    }

    @Override // camera.gesture.ResultCallback
    public final void onResult(Object obj) {
        SettingWatermarkActivity activity = this.activity;
        SettingBottomSeekbarLayout seekbarLayout = this.seekbarLayout;
        // The value must be an Integer; a null value throws NullPointerException when it is
        // unboxed below.
        Integer i2 = (Integer) obj;
        int i = SettingWatermarkActivity.requestCode;
        Objects.requireNonNull(activity);
        // Stored before updateTextSize runs, so a refresh that reads the setting sees the new
        // size.
        CameraSettings.putSetting("SP_KEY_WM_TEXT_SIZE", i2.intValue());
        activity.updateTextSize();
        seekbarLayout.setVisibility(View.INVISIBLE);
    }
}
