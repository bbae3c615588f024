package uninstall.callback;

import com.prilaren.uninstall.activity.UninstallActivity;

import uninstall.dialog.ClearCacheDialog;

/**
 * The clear-cache dialog's callback: it keeps the uninstall screen and the dialog, which the
 * dialog's confirm step reaches through it.
 */
public final class ClearCacheCallback implements ClearCacheDialog.ClearCacheCallback {
    public UninstallActivity activity;
    public ClearCacheDialog clearCacheDialog;

    public ClearCacheCallback(UninstallActivity activity, ClearCacheDialog dialog) {
        this.activity = activity;
        this.clearCacheDialog = dialog;
    }
}
