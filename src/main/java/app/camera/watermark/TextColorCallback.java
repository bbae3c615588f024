/*
 * Saves the picked watermark text color and reads it back with a white default. It then finds the
 * matching item among the text color choices to show its label on the settings row, and hides the
 * pop-up.
 */
package app.camera.watermark;

import android.view.View;

import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import options.ItemSource;
import app.core.AppContext;
import app.billing.CameraSettings;
import app.data.Request2;
import camera.gesture.ResultCallback;

import java.util.List;

/**
 * 颜色选择完成后的回调
 */
public final class TextColorCallback implements ResultCallback {

    public final SettingWatermarkActivity activity;
    public final SettingBottomPopLayout popLayout;

    public TextColorCallback(SettingWatermarkActivity act, SettingBottomPopLayout pop) {
        activity = act;
        popLayout = pop;
    }

    @Override
    public final void onResult(Object data) {
        final Request2 value = (Request2) data;
        final int r = SettingWatermarkActivity.RESULT_ITEM_CLICK;

        // The stored value is read back instead of using value.name directly, so the row shows
        // whatever the settings now hold.
        CameraSettings.putSetting("SP_KEY_WM_TEXT_COLOR", value.name);

        List list = ItemSource.textColorItems();
        Request2 p = AppContext.findSource(
                CameraSettings.getString("SP_KEY_WM_TEXT_COLOR", "#ffffff"),
                list);

        activity.viewBinding.textColorItem.setDesc(p.value);

        popLayout.setVisibility(View.INVISIBLE);
    }

}
