/*
 * Reacts to a location permission result from the settings screen. Code 0 turns on position
 * storage, flips the switch on and asks the supplier for a location. Code 1 shows an explanation
 * whose button handler is built from the activity and the same permission array. Code 2 offers the
 * settings screen, and any other code does nothing.
 */
package app.callbacks;

import app.analytics.PermissionHelper;
import app.billing.CameraSettings;
import app.callback.LocationSupplier;
import app.callback.SettingActionListener;
import com.applovin.exoplayer2.a.h0_2;
import com.prilaren.zendavo.activity.SettingActivity;
import app.dialog.MessageDialog;
import com.risingcabbage.hd.camera.R;

public final class PermissionResultCallback implements PermissionHelper.PermissionCallback {
    public final String[] permissions;
    public final SettingActivity activity;
    public final LocationSupplier handler;

    public PermissionResultCallback(SettingActivity activity, LocationSupplier handler, String[] permissions) {
        this.activity = activity;
        this.handler = handler;
        this.permissions = permissions;
    }
    @Override
    public final void onResult(int code) {
        if (code == 0) {
            CameraSettings.getInstance().setStorePosition(true);
            this.activity.binding.locationSwitch.setSwitchState(true);
            this.handler.requestLocation();
        } else if (code == 1) {
            MessageDialog dialog = new MessageDialog(this.activity);
            dialog.setTitleText(this.activity.getString(R.string.permission_request));
            dialog.setMessageText(this.activity.getString(R.string.location_permission_request_message));
            // No cancel button, so the dialog offers a single action.
            dialog.showCancel = false;
            dialog.setButton(this.activity.getString(R.string.OK), new h0_2(this.activity, this.permissions));
            dialog.show();
        } else if (code == 2) {
            // Permission permanently denied: point the user to the system settings
            MessageDialog dialog = new MessageDialog(this.activity);
            dialog.setTitleText(this.activity.getString(R.string.permission_request));
            dialog.setMessageText(this.activity.getString(R.string.location_permission_request_message));
            dialog.showCancel = false;
            dialog.setButton(this.activity.getString(R.string.go_to_setting), new SettingActionListener(this.activity, 1));
            dialog.show();
        }
    }
}
