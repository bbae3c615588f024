/*
 * Finishes the billing activity when the success dialog's action fires; PurchaseResultTask
 * attaches it, and the target must be a BillingActivity.
 */
package app.clicks;

import com.prilaren.zendavo.activity.BillingActivity;

import app.dialog.InfoDialog;

public final class TaskResultCallback implements InfoDialog.ActionListener {
    public final Object target;

    public TaskResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onAction() {
        BillingActivity billingActivity = (BillingActivity) this.target;
        billingActivity.finish();
    }
}
