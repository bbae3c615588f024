/*
 * When the billing dialog is dismissed, clears the billing activity's reference to it, so the
 * field reads null until the next dialog is opened.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.prilaren.zendavo.activity.DEBillingActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DEBillingActivity activity;

    public DialogDismissListener(DEBillingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.billingDialog = null;
    }
}
