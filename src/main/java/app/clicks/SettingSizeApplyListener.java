/*
 * Applies a video size picked in the settings size panel: hides the panel, stores the size through
 * CameraSettings.setVideoSize and refreshes the activity's size descriptions, then logs one of two
 * analytics events chosen by the changed flag.
 */
package app.clicks;

import android.view.View;
import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.data.ImageMeta;
import camera.gesture.ResultCallback;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

public final class SettingSizeApplyListener implements ResultCallback {
    public final SettingActivity activity;
    public final SettingSizeLayout sizeLayout;
    /**
     * Passed to setVideoSize along with the size, and also picks which event is logged.
     */
    public final boolean changed;

    public SettingSizeApplyListener(final SettingActivity activity, final SettingSizeLayout sizeLayout, final boolean changed) {
        this.activity = activity;
        this.sizeLayout = sizeLayout;
        this.changed = changed;
    }

    @Override
    public final void onResult(final Object o) {
        // The result must be an ImageMeta; its type field is the size value that is stored.
        final ImageMeta imageMeta = (ImageMeta) o;
        this.sizeLayout.setVisibility(View.INVISIBLE);
        CameraSettings.getInstance();
        CameraSettings.setVideoSize(imageMeta.type, this.changed);
        this.activity.updateSizeDescs();
        if (this.changed) {
            Analytics.logVersionEvent("\u8bbe\u7f6e\u9875_video_frontsize_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
            return;
        }
        Analytics.logVersionEvent("\u8bbe\u7f6e\u9875_video_backsize_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
    }
}
