package app.action;

import uninstall.dialog.ConfirmUninstallDialog;

/** The confirm dialog's callback, holding the kind and the animation controller it belongs to. */
public final class ControllerAction implements ConfirmUninstallDialog.ConfirmCallback {
    public final int kind;
    public final Object target;

    public ControllerAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
