/*
 * Saves the picked watermark text style and reads it back with the plain style as default. It
 * shows the matching item's label from the text style choices on the settings row, then hides the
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
 * 文本样式选择完成后的回调
 */
public final class TextStyleCallback implements ResultCallback {

    public final SettingWatermarkActivity activity;
    public final SettingBottomPopLayout popLayout;

    public TextStyleCallback(SettingWatermarkActivity act, SettingBottomPopLayout pop) {
        activity = act;
        popLayout = pop;
    }

    @Override
    public final void onResult(Object data) {
        final Request2 value = (Request2) data;
        int r = SettingWatermarkActivity.RESULT_ITEM_CLICK;

        CameraSettings.putSetting("SP_KEY_WM_TEXT_STYLE", value.name);

        // The label comes from the item matched in textStyleItems, not from value itself, so the
        // row text follows the item list.
        List list = ItemSource.textStyleItems();
        Request2 p = AppContext.findSource(
                CameraSettings.getString("SP_KEY_WM_TEXT_STYLE", "preference_stamp_style_plain"),
                list);

        activity.viewBinding.textStyleItem.setDesc(p.value);

        popLayout.setVisibility(View.INVISIBLE);
    }

}
