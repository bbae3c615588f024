package app.uninstall;

import com.prilaren.uninstall.activity.UninstallActivity;

import uninstall.dialog.ConfirmUninstallDialog;

/**
 * The uninstall screen's answer to the confirm dialog: set, the dialog's uninstall button goes on
 * to the system page.
 */
public final class UninstallConfirmListener implements ConfirmUninstallDialog.ConfirmCallback {
    public final UninstallActivity activity;

    public UninstallConfirmListener(UninstallActivity activity) {
        this.activity = activity;
    }
}
