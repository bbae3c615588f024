/*
 * Acts on the result of the location permission request that GpsFormatListener starts for a chosen
 * GPS format. Result 0 saves that format, refreshes the screen and turns on storing position.
 * Results 1 and 2 each show a tip dialog with the location request message and closable cleared,
 * whose one button is labelled OK or go to settings. Any other value does nothing.
 */
package app.watermark;

import app.analytics.PermissionHelper;
import app.camera.CameraUtils;
import app.billing.CameraSettings;

import com.applovin.exoplayer2.a.m0_2;
import com.applovin.exoplayer2.a.o0_2;
import app.dialog.TipDialog;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.risingcabbage.hd.camera.R;

import app.data.Request2;

public final class LocationPermissionCallback implements PermissionHelper.PermissionCallback {
    /**
     * The owner supplies the settings activity, which is used for saving, for refreshing and as
     * the dialogs' context.
     */
    public final GpsFormatListener owner;
    public final Request2 item;
    public final String[] permissions;

    public LocationPermissionCallback(GpsFormatListener owner, Request2 item, String[] strArr) {
        this.owner = owner;
        this.item = item;
        this.permissions = strArr;
    }

    @Override
    public final void onResult(int i) {
        switch (i) {
            case 0:
                CameraUtils.setGpsStyle(this.item.name);
                SettingWatermarkActivity watermarkActivity = this.owner.activity;
                int i2 = SettingWatermarkActivity.requestCode;
                watermarkActivity.updateGpsFormat();
                // The store-position setting is turned on only on this path, so choosing the none
                // format never enables it.
                CameraSettings.getInstance().setStorePosition(true);
                return;
            case 1:
                TipDialog dialog = new TipDialog(this.owner.activity);
                dialog.setTitleText(this.owner.activity.getString(R.string.permission_request));
                dialog.setMessageText(this.owner.activity.getString(R.string.location_permission_request_message));
                dialog.closable = false;
                String string = this.owner.activity.getString(R.string.OK);
                String[] strArr = this.permissions;
                // The OK handler is built with this callback and the original permission array.
                dialog.setButton(string, new o0_2(this, strArr));
                dialog.show();
                return;
            case 2:
                TipDialog dialog2 = new TipDialog(this.owner.activity);
                dialog2.setTitleText(this.owner.activity.getString(R.string.permission_request));
                dialog2.setMessageText(this.owner.activity.getString(R.string.location_permission_request_message));
                dialog2.closable = false;
                dialog2.setButton(this.owner.activity.getString(R.string.go_to_setting), new m0_2(this, 4));
                dialog2.show();
                return;
            default:
        }
    }
}
