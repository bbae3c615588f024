package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import uninstall.dialog.ConfirmUninstallDialog;

/**
 * Buttons of the confirm-uninstall dialog, by kind: 2 uninstall (notes it and opens the system
 * page of this app, where it can be uninstalled), 3 keep the app.
 */
public final class UninstallConfirmListener implements View.OnClickListener {
    public final ConfirmUninstallDialog dialog;
    public final int kind;

    public UninstallConfirmListener(ConfirmUninstallDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (kind != 2 || dialog.listener == null) return;
        SharedPreferences.Editor editor = dialog.context.getSharedPreferences("UninstallData", 0).edit();
        editor.putBoolean("GOTO_SYSTEM_UNINSTALL_PAGE", true);
        editor.apply();
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", dialog.context.getPackageName(), null));
            dialog.context.startActivity(intent);
        } catch (Exception e) {
            Log.e("UninstallAppUtil", "gotoSettingPage: ", e);
        }
    }
}
