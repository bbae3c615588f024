/*
 * Applies a watermark GPS format picked in the settings screen. The none choice is saved and shown
 * at once. Any other choice first requests coarse and fine location, and
 * LocationPermissionCallback saves it when the result comes back.
 */
package app.watermark;

import android.text.TextUtils;

import app.analytics.PermissionHelper;
import app.callbacks.BaseActivity;
import app.camera.CameraUtils;

import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import camera.gesture.ResultCallback;
import app.data.Request2;

public final class GpsFormatListener implements ResultCallback {
    public final SettingWatermarkActivity activity;

    public GpsFormatListener(SettingWatermarkActivity watermarkActivity) {
        this.activity = watermarkActivity;
    }

    @Override // camera.gesture.ResultCallback
    public final void onResult(Object obj) {
        Request2 item = (Request2) obj;
        // Turning GPS off needs no location access, so no permission is asked for this choice.
        if (TextUtils.equals(item.name, "preference_stamp_gpsformat_none")) {
            CameraUtils.setGpsStyle(item.name);
            SettingWatermarkActivity watermarkActivity = this.activity;
            int i = SettingWatermarkActivity.requestCode;
            watermarkActivity.updateGpsFormat();
            return;
        }
        String[] strArr = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        BaseActivity activity = this.activity;
        // The same permission array is handed to the callback, so its OK dialog button can be
        // built with it.
        PermissionHelper helper = new PermissionHelper(activity, new LocationPermissionCallback(this, item, strArr));
        int i2 = SettingWatermarkActivity.requestCode;
        // The helper is stored on the activity before the request starts.
        activity.permissionHelper = helper;
        activity.permissionHelper.requestPermissions(strArr);
    }
}
