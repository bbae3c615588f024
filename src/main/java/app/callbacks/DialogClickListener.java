/*
 * Serves four dialog buttons, chosen by a type code: 0 opens the billing dialog from the billing
 * screen, 1 dismisses a billing dialog, 2 confirms a confirm dialog, and any other value runs a
 * prompt dialog's action.
 */
package app.callbacks;

import android.view.View;

import app.analytics.ClickThrottle;
import app.dialog.BillingDialog;
import app.prompt.PromptDialog;
import app.analytics.Analytics;
import com.prilaren.zendavo.activity.DEBillingActivity;
import app.dialog.ConfirmDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DEBillingActivity activity = (DEBillingActivity) target;
                if (!ClickThrottle.isFastClick()) {
                    (activity.billingDialog = new BillingDialog(activity)).setOnDismissListener(new DialogDismissListener(activity));
                    activity.billingDialog.show();
                    Analytics.onBillingDialogShown();
                }
                break;
            }
            case 1:
                (((BillingDialog) target)).dismiss();
                break;
            case 2: {
                ConfirmDialog dialog = ((ConfirmDialog) target);
                // The confirm dialog is dismissed before its callback runs, whereas the prompt
                // branch runs its action first and dismisses afterwards. A null callback just
                // closes the dialog.
                dialog.dismiss();
                Runnable onConfirm = dialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.run();
                }
                break;
            }
            default: {
                PromptDialog var = ((PromptDialog) target);
                Runnable action = var.onAction;
                if (action != null) {
                    action.run();
                }
                var.dismiss();
                break;
            }
        }
    }
}
