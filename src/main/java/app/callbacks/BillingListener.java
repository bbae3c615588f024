/*
 * Receives purchase outcomes. The success callback does nothing here, and each code passed to
 * onPurchaseFailed goes to a BillingResultTask posted on the main thread.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.BillingActivity;

import app.billing.PurchaseManager;
import app.analytics.ThreadUtils;

public final class BillingListener implements PurchaseManager.PurchaseCallback {
    public final BillingActivity activity;

    @Override
    public final void onPurchased() {
    }

    @Override
    public final void onPurchaseFailed(final int code) {
        ThreadUtils.postOnMain(new BillingResultTask(this, code));
    }

    public BillingListener(BillingActivity activity) {
        this.activity = activity;
    }
}
