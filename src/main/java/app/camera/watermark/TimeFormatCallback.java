/*
 * Saves the picked watermark time format and reads it back through WatermarkPrefs. It shows the
 * matching item's label from the time format choices on the settings row, then hides the pop-up.
 */
package app.camera.watermark;

import android.view.View;

import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import options.ItemSource;
import app.core.AppContext;
import app.data.Request2;
import app.billing.CameraSettings;
import camera.gesture.ResultCallback;

import java.util.List;

/**
 * 时间格式选择完成后的回调
 */
public final class TimeFormatCallback implements ResultCallback {

    public final SettingWatermarkActivity activity;
    public final SettingBottomPopLayout popLayout;

    public TimeFormatCallback(SettingWatermarkActivity act, SettingBottomPopLayout pop) {
        activity = act;
        popLayout = pop;
    }

    @Override
    public final void onResult(Object data) {
        final Request2 value = (Request2) data;
        int r = SettingWatermarkActivity.RESULT_ITEM_CLICK;

        CameraSettings.putSetting("SP_KEY_WM_TIME_FORMAT", value.name);

        List list = ItemSource.timeFormatItems();
        // The read-back goes through WatermarkPrefs.getTimeFormat, so an unset key resolves to the
        // 24-hour default that every getTimeFormat caller sees.
        Request2 p = AppContext.findSource(
                WatermarkPrefs.getTimeFormat(),
                list);

        activity.viewBinding.timeFormatItem.setDesc(p.value);

        popLayout.setVisibility(View.INVISIBLE);
    }

}
