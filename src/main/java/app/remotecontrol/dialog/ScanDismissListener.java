/*
 * Once the dialog is dismissed, requests the permissions in the held string array through the
 * scanner with request code 3, so that the result callback can tell this request from others.
 */
package app.remotecontrol.dialog;

import android.content.DialogInterface;

import com.prilaren.zendavo.remotecontrol.DeviceScanner;

import app.compat.PermissionCompat;

public final class ScanDismissListener implements DialogInterface.OnDismissListener {
    public final DeviceScanner scanner;
    public final String[] devices;

    public ScanDismissListener(final DeviceScanner scanner, final String[] devices) {
        this.scanner = scanner;
        this.devices = devices;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        PermissionCompat.requestPermissions(scanner, this.devices, 3);
    }
}
