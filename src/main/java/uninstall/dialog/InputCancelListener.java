/*
 * Cancel listener that UninstallInputDialog sets on its dialog; onCancel reads the input dialog's
 * callback into a local and changes no state.
 */
package uninstall.dialog;

import android.content.DialogInterface;

public final class InputCancelListener implements DialogInterface.OnCancelListener {
    public final UninstallInputDialog inputDialog;

    public InputCancelListener(UninstallInputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        UninstallInputDialog.InputCallback callback = inputDialog.callback;
    }
}
