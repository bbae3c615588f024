/*
 * Handles the result code of a location permission request made from the settings screen. Code 0
 * turns position storing on in preferences, switches the toggle on and starts location updates.
 * Code 1 shows a dialog whose OK button requests the permissions again through
 * SettingDialogCallback, and code 2 shows one whose go-to-settings button goes through
 * BillingCallbacks. Any other code does nothing.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import app.billing.CameraSettings;
import app.dialog.MessageDialog;
import app.task.LocationSupplier;
import app.task.BillingCallbacks;
import com.prilaren.zendavo.activity.SettingActivity;
import app.permission.PermissionChecker;

public final class SettingPositionListener implements PermissionChecker.PermissionCallback {
    public final SettingActivity activity;
    public final LocationSupplier locationSupplier;
    /**
     * Permissions passed on to SettingDialogCallback when the user retries.
     */
    public final String[] options;

    public SettingPositionListener(SettingActivity settingActivity, final LocationSupplier locationSupplier, final String[] options) {
        this.activity = settingActivity;
        this.locationSupplier = locationSupplier;
        this.options = options;
    }

    @Override
    public final void onResult(final int n) {
        if (n == 0) {
            CameraSettings.getInstance();
            CameraSettings.prefs.putBoolean("KEY_STORE_POSITION", true);
            this.activity.binding.storeLocationSwitch.setSwitchState(true);
            this.locationSupplier.startUpdates();
            return;
        }
        if (n == 1) {
            final MessageDialog messageDialog = new MessageDialog(this.activity);
            messageDialog.setTitleText(this.activity.getString(R.string.permission_request));
            messageDialog.setMessageText(this.activity.getString(R.string.location_permission_request_message));
            // A cancel button lets the user close either dialog without acting.
            messageDialog.showCancel = true;
            messageDialog.setButton(this.activity.getString(R.string.OK), new SettingDialogCallback(this.activity, this.options));
            messageDialog.show();
            return;
        }
        if (n == 2) {
            final MessageDialog messageDialog = new MessageDialog(this.activity);
            messageDialog.setTitleText(this.activity.getString(R.string.permission_request));
            messageDialog.setMessageText(this.activity.getString(R.string.location_permission_request_message));
            messageDialog.showCancel = true;
            messageDialog.setButton(this.activity.getString(R.string.go_to_setting), new BillingCallbacks(this.activity));
            messageDialog.show();
        }
    }
}
