package app.listeners;

import android.view.View;

import uninstall.dialog.UninstallInputDialog;

/**
 * Buttons of the "others" text dialog, by kind: 1 done (keeps the text), 2 clear.
 */
public final class InputDoneListener implements View.OnClickListener {
    public final UninstallInputDialog dialog;
    public final int kind;

    public InputDoneListener(UninstallInputDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                dialog.submit();
                return;
            default:
                dialog.editText.setText("");
        }
    }
}
