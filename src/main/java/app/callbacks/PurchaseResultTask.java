/*
 * Shows the outcome of a purchase on the billing screen, on the main thread: a success dialog with
 * analytics for code 0, or a toast for each other code.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.DEBillingActivity;
import com.risingcabbage.hd.camera.R;

import app.analytics.ToastUtil;
import app.dialog.MessageDialog;
import app.analytics.Analytics;

public final class PurchaseResultTask implements Runnable {
    public final BillingPurchaseListener owner;
    public final int resultCode;
    public final boolean yearly;

    public PurchaseResultTask(BillingPurchaseListener owner, int resultCode, boolean yearly) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.yearly = yearly;
    }

    @Override
    public final void run() {
        BillingPurchaseListener owner = this.owner;
        int resultCode = this.resultCode;
        boolean yearly = this.yearly;

        DEBillingActivity activity = owner.activity;
        // The task is posted from the purchase callback and may run after the screen has gone; in
        // that case nothing is shown.
        if (activity.isActivityGone()) {
            return;
        }
        // 0: purchased, 2: Google Play unsupported, 1: Google services unsupported, other: failed
        if (resultCode == 0) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.iconRes = R.drawable.pop_inset_succeed;
            dialog.message = activity.getString(R.string.billing_ads_removed);
            dialog.buttonText = activity.getString(R.string.billing_success_ok);
            // The dialog is kept in activity.messageDialog, and its button uses BillingClickAction
            // type 1 bound to the activity.
            dialog.buttonListener = new app.preset.BillingClickAction(activity, 1);
            activity.messageDialog = dialog;
            dialog.show();
            // productType 3 selects one set of success events, and any other value selects the
            // other set. Within each set, yearly picks the subscription or the one-time variant,
            // so every success logs exactly two events.
            if (activity.productType == 3) {
                Analytics.logEvent("1.9内购测试_组二_付费成功", "1.9");
                if (yearly) {
                    Analytics.logEvent("1.9内购测试_组二_付费成功_年订阅", "1.9");
                } else {
                    Analytics.logEvent("1.9内购测试_组二_付费成功_买断", "1.9");
                }
            } else {
                Analytics.logEvent("1.9内购测试_组三_付费成功", "1.9");
                if (yearly) {
                    Analytics.logEvent("1.9内购测试_组三_付费成功_年订阅", "1.9");
                } else {
                    Analytics.logEvent("1.9内购测试_组三_付费成功_买断", "1.9");
                }
            }
        } else if (resultCode == 2) {
            ToastUtil.showToast(R.string.billing_google_play_unspupport);
        } else if (resultCode == 1) {
            ToastUtil.showToast(R.string.billing_google_service_unsupport);
        } else {
            ToastUtil.showToast(R.string.billing_purchase_failed);
        }
    }
}
