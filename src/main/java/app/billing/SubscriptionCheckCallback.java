/*
 * Checks the stored purchases again for the caller's SKUs after a subscription query and reports
 * that result.
 */
package app.billing;

import java.util.List;

public final class SubscriptionCheckCallback implements BillingManager.SubsCheckCallback {

    public final List<String> skus;
    public final BillingManager.SubsCheckCallback callback;
    public final BillingManager manager;

    public SubscriptionCheckCallback(BillingManager manager, BillingManager.SubsCheckCallback callback, List<String> skus) {
        this.manager = manager;
        this.callback = callback;
        this.skus = skus;
    }

    @Override
    public void onChecked(boolean success) {
        // The query's success flag is replaced, so a failed query still reports true when all the
        // SKUs were stored earlier.
        success = this.manager.hasAllPurchases(this.skus);
        this.callback.onChecked(success);
    }
}
