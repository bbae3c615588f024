/*
 * Handles a pick from the frame-rate popup for one camera. It hides the popup and saves the chosen
 * name under a key that ends in the int field. It logs front or back analytics only when the
 * choice differs from the value the popup opened with.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.billing.CameraSettings;
import app.data.Request2;
import app.analytics.Analytics;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;

public final class FpsChangeCallback implements camera.gesture.ResultCallback {
    public final String previousFps;
    public final int fps;
    public final boolean frontCamera;
    public final SettingActivity activity;
    public final SettingBottomPopLayout popLayout;

    public FpsChangeCallback(SettingActivity activity, SettingBottomPopLayout popLayout, int fps, String previousFps, boolean frontCamera) {
        this.activity = activity;
        this.popLayout = popLayout;
        this.fps = fps;
        this.previousFps = previousFps;
        this.frontCamera = frontCamera;
    }
    @Override
    public final void onResult(Object o) {
        Request2 item = (Request2) o;
        this.popLayout.setVisibility(View.INVISIBLE);
        String value = item.name;
        CameraSettings.getInstance();
        // The key is the fixed prefix with the int appended, so an fps field of 1 gives
        // KEY_VIDEO_FPS1 and each value keeps its own setting. Unlike the bitrate handler, this
        // saves before the change check.
        CameraSettings.prefs.putString("KEY_VIDEO_FPS" + this.fps, item.name);
        if (!TextUtils.equals(this.previousFps, value)) {
            // frontCamera picks only the event names; the storage key does not depend on it.
            if (this.frontCamera) {
                Analytics.sendEvent("\u8bbe\u7f6e\u9875_video_frontfps_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
                Analytics.sendEvent("\u5e27\u7387\u5207\u6362_\u524d\u7f6e_" + item.value, "1.3");
            } else {
                Analytics.sendEvent("\u8bbe\u7f6e\u9875_video_backfps_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
                Analytics.sendEvent("\u5e27\u7387\u5207\u6362_\u540e\u7f6e_" + item.value, "1.3");
            }
        }
        this.activity.updateFpsItem();
    }
}
