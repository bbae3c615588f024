/*
 * Saves the seek bar's text size, shows the stored size on the settings row and hides the seek
 * bar.
 */
package app.camera.watermark;

import android.view.View;

import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import app.billing.CameraSettings;
import camera.gesture.ResultCallback;

/**
 * 文本尺寸选择完成后的回调
 */
public final class TextSizeCallback implements ResultCallback {

    public final SettingWatermarkActivity activity;
    public final SettingBottomSeekbarLayout seekbarLayout;

    public TextSizeCallback(SettingWatermarkActivity act, SettingBottomSeekbarLayout seekbar) {
        activity = act;
        seekbarLayout = seekbar;
    }

    @Override
    public final void onResult(Object data) {
        // data must be an Integer; any other type throws ClassCastException here.
        final Integer value = (Integer) data;
        int r = SettingWatermarkActivity.RESULT_ITEM_CLICK;

        CameraSettings.putSetting("SP_KEY_WM_TEXT_SIZE", value);

        // Reading straight from the prefs, with a default of 10, makes the row reflect what was
        // stored rather than the passed value.
        int size = CameraSettings.store.prefs.getInt(
                "SP_KEY_WM_TEXT_SIZE",
                10);

        activity.viewBinding.textSizeItem.setDesc(size + "");

        seekbarLayout.setVisibility(View.INVISIBLE);
    }

}
