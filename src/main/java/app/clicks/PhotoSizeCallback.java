/*
 * Saves a photo size chosen in the settings size picker for the front or back camera and refreshes
 * the size labels. The frontCamera flag, fixed at construction, picks every preference key and the
 * camera id used, so one instance always writes to a single side.
 */
package app.clicks;

import android.view.View;

import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;
import com.tencent.mmkv.MMKV;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.data.ImageMeta;
import camera.gesture.ResultCallback;
import app.prefs.PreferenceStore;

public final class PhotoSizeCallback implements ResultCallback {
    public final SettingActivity activity;
    public final boolean frontCamera;
    public final SettingSizeLayout sizeLayout;

    public PhotoSizeCallback(SettingActivity activity, SettingSizeLayout sizeLayout, boolean frontCamera) {
        this.activity = activity;
        this.sizeLayout = sizeLayout;
        this.frontCamera = frontCamera;
    }

    @Override
    public final void onResult(Object resultObj) {
        ImageMeta result = (ImageMeta) resultObj;
        int defaultIndex = SettingActivity.DEFAULT_INDEX;
        SettingActivity context = this.activity;

        this.sizeLayout.setVisibility(View.INVISIBLE);

        CameraSettings.getInstance();
        boolean isFront = this.frontCamera;
        String prefKeyBase;

        if (isFront) {
            prefKeyBase = "photoSizeFront";
        } else {
            prefKeyBase = "photoSizeBack";
        }

        int type = result.type;
        PreferenceStore prefs = CameraSettings.prefs;
        MMKV mmkv = prefs.mmkv;
        // result.type is stored under the side's base key, separately from the pixel dimensions
        // written below.
        mmkv.putInt(prefKeyBase, type);
        CameraSettings.getInstance();
        String widthKey, heightKey;

        if (isFront) {
            widthKey = "photoSizeWHFront_w";
            heightKey = "photoSizeWHFront_h";
        } else {
            widthKey = "photoSizeWHBack_w";
            heightKey = "photoSizeWHBack_h";
        }

        // Width and height come from the ImageMeta's offset and length fields. For example, a
        // back-camera pick with offset 1920 and length 1080 writes photoSizeWHBack_w = 1920 and
        // photoSizeWHBack_h = 1080.
        int width = result.offset;
        prefs.mmkv.putInt(widthKey, width);
        int height = result.length;
        prefs.mmkv.putInt(heightKey, height);

        CameraSettings.getInstance();
        int cameraId;

        if (isFront) {
            // The side's camera id is read from the activity when the pick arrives, not captured
            // when this callback was created.
            cameraId = context.frontCameraId;
        } else {
            cameraId = context.backCameraId;
        }

        // Stored as "<width> <height>" (for example "4000 3000") under the size key of the
        // activity's camera id for the chosen side.
        CameraSettings.setPhotoSize(cameraId, width, height);
        // This runs last, after every store above has been written.
        context.updateSizeDescs();

        if (isFront) {
            Analytics.logEvent("设置页_photo_frontsize_有修改退出", "1.6");
        } else {
            Analytics.logEvent("设置页_photo_backsize_有修改退出", "1.6");
        }
    }
}
