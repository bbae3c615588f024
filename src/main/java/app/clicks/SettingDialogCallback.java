/*
 * Confirm handler for a settings dialog: closes the dialog, then asks the activity's permission
 * helper to request the permissions in options.
 */
package app.clicks;

import app.dialog.BaseDialog;
import com.prilaren.zendavo.activity.SettingActivity;

public final class SettingDialogCallback implements BaseDialog.DialogListener {
    public final SettingActivity activity;
    public final String[] options;

    public SettingDialogCallback(final SettingActivity activity, final String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final void onConfirm(final BaseDialog baseDialog) {
        baseDialog.dismiss();
        this.activity.permissionHelper.requestPermissions(this.options);
    }
}
