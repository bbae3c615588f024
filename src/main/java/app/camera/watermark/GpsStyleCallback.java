/*
 * Handles a GPS watermark style pick: the no-GPS style is saved at once and the description
 * refreshed, while any other style is saved only after the location permissions are granted,
 * through a GpsStyleChoiceListener.
 */
package app.camera.watermark;

import android.text.TextUtils;

import app.billing.CameraSettings;
import camera.gesture.ResultCallback;

import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import app.data.Request2;

/**
 * Gps 样式选择完成后的回调
 */
public final class GpsStyleCallback implements ResultCallback {

    public final SettingWatermarkActivity activity;

    public GpsStyleCallback(SettingWatermarkActivity act) {
        activity = act;
    }

    @Override
    public final void onResult(Object data) {
        final Request2 value = (Request2) data;
        boolean success = false;

        // TextUtils.equals tolerates a null name, which then takes the permission path.
        if (TextUtils.equals(value.name, "preference_stamp_gpsformat_none")) {
            CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", value.name);
            success = true;
        }

        if (!success) {
            // 其他样式需要定位权限
            String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            int r = SettingWatermarkActivity.RESULT_ITEM_CLICK;
            // The helper keeps a single callback field, so it is set before requestPermissions and
            // the outcome reaches this listener along with the chosen item.
            activity.permissionHelper.callback = new GpsStyleChoiceListener(this, value, permissions);
            activity.permissionHelper.requestPermissions(permissions);
        } else {
            int r = SettingWatermarkActivity.RESULT_ITEM_CLICK;
            activity.refreshWatermarkDesc();
        }
    }

}
