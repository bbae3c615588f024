package app.ui;

import app.dialog.BaseDialog;

/**
 * A dialog button's callback on the activity it was built for; kind 1 is "later" on the
 * camera-permission dialog, which just puts the dialog away.
 */
public final class UiCallback implements BaseDialog.DialogListener {
    public final Object target;
    public final int kind;

    public UiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        dialog.dismiss();
    }
}
