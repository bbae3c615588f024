/*
 * Applies a bitrate picked in the settings bottom sheet. It hides the sheet, logs the change only
 * when the pick differs from the bitrate shown when the sheet opened, saves the pick's name, and
 * sets the bitrate label from the saved code.
 */
package app.clicks;

import android.text.TextUtils;
import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.tencent.mmkv.MMKV;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.data.Request2;
import app.common.BitrateOptions;
import camera.gesture.ResultCallback;
import app.core.AppContext;
import app.prefs.PreferenceStore;

public final class VideoBitrateCallback implements ResultCallback {
    public final SettingActivity activity;
    public final String initialBitrate;
    public final SettingBottomPopLayout layout;

    public VideoBitrateCallback(SettingActivity activity, SettingBottomPopLayout layout, String initialBitrate) {
        this.activity = activity;
        this.layout = layout;
        this.initialBitrate = initialBitrate;
    }

    @Override
    public final void onResult(Object resultObj) {
        Request2 result = (Request2) resultObj;
        int defaultIndex = SettingActivity.DEFAULT_INDEX;
        SettingActivity context = this.activity;

        this.layout.setVisibility(View.INVISIBLE);
        String selectedName = result.name;
        String initialBitrate = this.initialBitrate;
        // TextUtils.equals treats two nulls as equal. Picking the same name as initialBitrate
        // skips both events, but the name is still saved below.
        boolean same = TextUtils.equals(initialBitrate, selectedName);

        if (!same) {
            String desc = result.value;

            StringBuilder sb = new StringBuilder();
            // The first event's name carries the picked option's description.
            sb.append("比特率切换_");
            sb.append(desc);
            String eventName = sb.toString();
            Analytics.logEvent(eventName, "1.3");

            Analytics.logEvent("设置页_video_bitrate_有修改退出", "1.6");
        }

        CameraSettings.getInstance();
        PreferenceStore prefs = CameraSettings.prefs;
        prefs.putString("KEY_VIDEO_BIT_RATE", selectedName);

        CameraSettings.getInstance();
        MMKV mmkv = prefs.mmkv;
        // The label is read back from KEY_VIDEO_BIT_RATE, falling back to default when the key is
        // absent, and resolved against BitrateOptions.OPTIONS rather than taken from result.value.
        String bitrateCode = mmkv.getString("KEY_VIDEO_BIT_RATE", "default");
        Request2 selectedOption = AppContext.findSource(bitrateCode, BitrateOptions.OPTIONS);
        String value = selectedOption.value;

        context.binding.bitrateItem.setDesc(value);
    }
}
