/*
 * Handles a pick from the photo size list for the front or back camera. It hides the list and
 * stores the chosen index, width and height under camera-specific keys. It then pushes the size
 * for that camera id, refreshes the size rows and logs an event. Unlike the bitrate and fps
 * handlers, the event is sent even when the choice is unchanged.
 */
package app.callbacks;

import android.view.View;

import app.billing.CameraSettings;
import app.prefs.PreferenceStore;
import app.setting.SettingSizeInfo;
import app.analytics.Analytics;
import app.text.ChipNameFormatter;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

public final class PhotoSizeChangeCallback implements camera.gesture.ResultCallback {
    public final boolean frontCamera;
    public final SettingActivity activity;
    public final SettingSizeLayout sizeLayout;

    public PhotoSizeChangeCallback(SettingActivity activity, SettingSizeLayout sizeLayout, boolean frontCamera) {
        this.activity = activity;
        this.sizeLayout = sizeLayout;
        this.frontCamera = frontCamera;
    }
    @Override
    public final void onResult(Object o) {
        SettingSizeInfo info = (SettingSizeInfo) o;
        this.sizeLayout.setVisibility(View.INVISIBLE);
        CameraSettings.getInstance();
        // Read once and reused for the index, width and height writes.
        PreferenceStore prefs = CameraSettings.prefs;
        prefs.putInt(this.frontCamera ? "photoSizeFront" : "photoSizeBack", info.index);
        CameraSettings.getInstance();
        String key;
        if (this.frontCamera) {
            key = "photoSizeWHFront";
        } else {
            key = "photoSizeWHBack";
        }
        // Width and height keys come from the camera-specific base key plus a suffix; their exact
        // form is set by ChipNameFormatter.
        String widthKey = ChipNameFormatter.format(key, "_w");
        String heightKey = ChipNameFormatter.format(key, "_h");
        prefs.putInt(widthKey, info.width);
        prefs.putInt(heightKey, info.height);
        // The camera id is the activity's front or back id field, matching frontCamera.
        CameraSettings.getInstance().setPhotoSize(this.frontCamera ? this.activity.frontCameraId : this.activity.backCameraId, info.width, info.height);
        this.activity.updateSizeItems();
        if (this.frontCamera) {
            Analytics.sendEvent("\u8bbe\u7f6e\u9875_photo_frontsize_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
        } else {
            Analytics.sendEvent("\u8bbe\u7f6e\u9875_photo_backsize_\u6709\u4fee\u6539\u9000\u51fa", "1.6");
        }
    }
}
