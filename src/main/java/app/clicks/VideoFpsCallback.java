/*
 * Applies a frame rate picked in the settings bottom sheet for one camera. It hides the sheet,
 * saves the pick under a key built from fpsIndex, and logs side-specific events when the pick
 * differs from the value shown when the sheet opened. It then refreshes the camera description.
 */
package app.clicks;

import android.text.TextUtils;
import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.data.Request2;
import camera.gesture.ResultCallback;
import app.prefs.PreferenceStore;

public final class VideoFpsCallback implements ResultCallback {
    public final SettingActivity activity;
    public final int fpsIndex;
    public final String initialValue;
    public final boolean frontCamera;
    public final SettingBottomPopLayout layout;

    public VideoFpsCallback(SettingActivity activity, SettingBottomPopLayout layout, int fpsIndex, String initialValue, boolean frontCamera) {
        this.activity = activity;
        this.layout = layout;
        this.fpsIndex = fpsIndex;
        this.initialValue = initialValue;
        this.frontCamera = frontCamera;
    }

    @Override
    public final void onResult(Object resultObj) {
        Request2 result = (Request2) resultObj;
        int defaultIndex = SettingActivity.DEFAULT_INDEX;
        SettingActivity context = this.activity;

        this.layout.setVisibility(View.INVISIBLE);

        String selectedName = result.name;
        CameraSettings.getInstance();
        // fpsIndex is the camera id: the front camera (id 1) stores under "KEY_VIDEO_FPS1".
        String key = "KEY_VIDEO_FPS" + this.fpsIndex;
        PreferenceStore prefs = CameraSettings.prefs;
        // With fpsIndex 0 the key is KEY_VIDEO_FPS0. The pick is saved before the change test, so
        // it is stored even when it equals initialValue.
        prefs.putString(key, result.name);
        String initialValue = this.initialValue;
        // TextUtils.equals also treats two nulls as equal, in which case nothing is logged.
        boolean same = TextUtils.equals(initialValue, selectedName);
        String eventName;

        if (!same) {
            String desc = result.value;
            // frontCamera only picks which event names are used; the preference key depends on
            // fpsIndex alone.
            if (this.frontCamera) {
                eventName = "设置页_video_frontfps_有修改退出";
                Analytics.logEvent(eventName, "1.6");

                StringBuilder sb = new StringBuilder();
                // The second event name ends with the picked option's description.
                sb.append("帧率切换_前置_");
                sb.append(desc);
                String eventName2 = sb.toString();
                Analytics.logEvent(eventName2, "1.3");
            } else {
                eventName = "设置页_video_backfps_有修改退出";
                Analytics.logEvent(eventName, "1.6");

                StringBuilder sb = new StringBuilder();
                sb.append("帧率切换_后置_");
                sb.append(desc);
                String eventName2 = sb.toString();
                Analytics.logEvent(eventName2, "1.3");
            }
        }

        // This runs for every pick, whether or not the value changed.
        context.updateCameraIdDesc();
    }
}
