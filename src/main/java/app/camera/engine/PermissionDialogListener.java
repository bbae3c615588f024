/*
 * Confirm handler for a dialog: it closes the dialog, sends the user to the app's system settings
 * page, and records on the CameraConfig that this happened.
 */
package app.camera.engine;

import android.content.Context;

import app.camera.support.StoreOpener;
import app.dialog.BaseDialog;
import app.permission.PermissionChecker;

import com.prilaren.zendavo.MainActivity;

public final class PermissionDialogListener implements BaseDialog.DialogListener {
    public final CameraConfig camera;
    public final MainActivity activity;

    public PermissionDialogListener(CameraConfig cameraConfig, MainActivity mainActivity) {
        this.camera = cameraConfig;
        this.activity = mainActivity;
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog) {
        CameraConfig cameraConfig = this.camera;
        cameraConfig.getClass();
        baseDialog.dismiss();
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        Context context = StoreOpener.context;
        PermissionChecker.openAppSettings(mainActivity);
        cameraConfig.openedAppSettings = true;
    }
}
