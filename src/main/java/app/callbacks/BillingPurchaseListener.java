/*
 * Forwards each purchase-failure callback to the main thread as a PurchaseResultTask, carrying the
 * result code and the yearly flag. That task treats code 0 as success; onPurchased does nothing.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.DEBillingActivity;

import app.analytics.ThreadUtils;
import app.billing.PurchaseManager;

public final class BillingPurchaseListener implements PurchaseManager.PurchaseCallback {
    public final DEBillingActivity activity;
    public final boolean yearly;

    public BillingPurchaseListener(DEBillingActivity activity, boolean yearly) {
        this.activity = activity;
        this.yearly = yearly;
    }

    @Override
    public final void onPurchased() {
    }

    @Override
    public final void onPurchaseFailed(int resultCode) {
        boolean yearly = this.yearly;
        ThreadUtils.postOnMain(new PurchaseResultTask(this, resultCode, yearly));
    }
}
