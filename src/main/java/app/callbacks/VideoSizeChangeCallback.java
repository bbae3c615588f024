/*
 * Handles a pick from the video size list. It hides the list, passes the chosen index and camera
 * side to the settings object, refreshes the size rows and logs a front or back event.
 */
package app.callbacks;

import android.view.View;

import app.billing.CameraSettings;
import app.setting.SettingSizeInfo;
import app.analytics.Analytics;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

public final class VideoSizeChangeCallback implements camera.gesture.ResultCallback {
    public final boolean frontCamera;
    public final SettingActivity activity;
    public final SettingSizeLayout sizeLayout;

    public VideoSizeChangeCallback(SettingActivity activity, SettingSizeLayout sizeLayout, boolean frontCamera) {
        this.activity = activity;
        this.sizeLayout = sizeLayout;
        this.frontCamera = frontCamera;
    }
    @Override
    public final void onResult(Object o) {
        SettingSizeInfo info = (SettingSizeInfo) o;
        this.sizeLayout.setVisibility(View.INVISIBLE);
        // Only the index is passed, unlike the photo handler, which stores width and height
        // itself; how the index maps to a size is left to setVideoSize.
        CameraSettings.getInstance().setVideoSize(info.index, this.frontCamera);
        this.activity.updateSizeItems();
        if (this.frontCamera) {
            Analytics.sendEvent("\u8bbe\u7f6e\u9875_video_frontsize_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
        } else {
            Analytics.sendEvent("\u8bbe\u7f6e\u9875_video_backsize_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
        }
    }
}
