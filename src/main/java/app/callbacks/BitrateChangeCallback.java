/*
 * Handles a pick from the bitrate popup. It hides the popup, logs analytics only when the choice
 * differs from the bitrate the popup opened with, then saves the chosen name and refreshes the
 * settings row.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.billing.CameraSettings;
import app.data.Request2;
import app.analytics.Analytics;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;

public final class BitrateChangeCallback implements camera.gesture.ResultCallback {
    public final String previousBitrate;
    public final SettingActivity activity;
    public final SettingBottomPopLayout popLayout;

    public BitrateChangeCallback(SettingActivity activity, SettingBottomPopLayout popLayout, String previousBitrate) {
        this.activity = activity;
        this.popLayout = popLayout;
        this.previousBitrate = previousBitrate;
    }
    @Override
    public final void onResult(Object o) {
        Request2 item = (Request2) o;
        this.popLayout.setVisibility(View.INVISIBLE);
        String value = item.name;
        // The change check compares the stored name, while the event label uses the item's value
        // field. Picking the same entry again skips the events but still rewrites the preference.
        if (!TextUtils.equals(this.previousBitrate, value)) {
            Analytics.sendEvent("\u6bd4\u7279\u7387\u5207\u6362_" + item.value, "1.3");
            Analytics.sendEvent("\u8bbe\u7f6e\u9875_video_bitrate_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
        }
        CameraSettings.getInstance();
        CameraSettings.prefs.putString("KEY_VIDEO_BIT_RATE", value);
        this.activity.updateBitrateItem();
    }
}
