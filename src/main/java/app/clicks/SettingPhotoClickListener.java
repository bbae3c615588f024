/*
 * Handles two settings-screen controls chosen by the action index: 0 opens the back camera photo
 * size list scrolled to the current size, and any other value toggles whether location is stored.
 * Turning location on requests coarse and fine location permissions and hands the result to a
 * SettingPositionListener. Turning it off writes the preference, turns the switch off, stops
 * location updates and resets the GPS stamp style. The two directions are guarded differently:
 * enabling is throttled by key, while disabling is not throttled.
 */
package app.clicks;

import android.view.View;


import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import camera.gesture.ResolutionSet;
import app.task.LocationSupplier;

// Settings screen: opens the back photo size list, or toggles storing the location.
public final class SettingPhotoClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity settingActivity;

    public SettingPhotoClickListener(SettingActivity settingActivity, int action) {
        this.action = action;
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.settingActivity;
        int currentAction = this.action;
        if (currentAction == 0) {
            int settingDefault = SettingActivity.DEFAULT_VALUE;
            if (!ClickThrottle.isDoubleClick()) {
                ResolutionSet sizeInfo = settingActivity.sizeInfo;
                // Taps are ignored until sizeInfo and its photo sizes have been loaded.
                if (!(sizeInfo == null || sizeInfo.photoSizes == null)) {
                    Analytics.logEvent("设置页_photo_backsize_点击", "1.6");
                    SettingSizeLayout settingSizeLayout = settingActivity.binding.photoBackSizeLayout;
                    ArrayList arrayList = settingSizeLayout.sizes;
                    if (arrayList != null) {
                        // indexOf returns -1 when the selected size is not in the list, and then
                        // the list keeps its current scroll position.
                        int indexOf = arrayList.indexOf(settingSizeLayout.selectedSize);
                        if (indexOf >= 0) {
                            settingSizeLayout.binding.listView.scrollToPosition(indexOf);
                        }
                    }
                    settingSizeLayout.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        int settingDefault = SettingActivity.DEFAULT_VALUE;
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        CameraSettings.getInstance().getClass();
        boolean storePosition = CameraSettings.isStorePosition();
        LocationSupplier locationSupplier = CameraController.Holder.instance.locationSupplier;
        if (!storePosition) {
            // Uses its own keyed 200 ms throttle rather than the plain isDoubleClick check.
            if (!ClickThrottle.isRapidClickForKey(200L, "onClickStoreLocation")) {
                SettingPositionListener permissionCallback = new SettingPositionListener(settingActivity, locationSupplier, permissions);
                // The callback is set before the request so the permission result reaches
                // SettingPositionListener; this branch writes no preference itself.
                settingActivity.permissionHelper.callback = permissionCallback;
                settingActivity.permissionHelper.requestPermissions(permissions);
                return;
            }
            return;
        }
        CameraSettings.getInstance().getClass();
        // The disable path clears the preference, the switch, location updates and the GPS stamp
        // style setting together.
        CameraSettings.prefs.putBoolean("KEY_STORE_POSITION", false);
        settingActivity.binding.storeLocationSwitch.setSwitchState(false);
        locationSupplier.stopUpdates();
        CameraSettings.putSetting("SP_KEY_WM_GPS_STYLE", "preference_stamp_gpsformat_none");
    }
}
