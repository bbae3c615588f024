/*
 * Connects billing to the billing screen. On connect it posts ViewSetupTask type 0 to the main
 * thread, which shows the product price; disconnects are ignored.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.BillingActivity;

import app.analytics.ThreadUtils;
import app.billing.PurchaseManager;

public final class BillingCallback implements PurchaseManager.BillingReadyListener {
    public final BillingActivity activity;

    public BillingCallback(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        ThreadUtils.postOnMain(new ViewSetupTask(this, 0));
    }

    @Override
    public final void onDisconnected() {
    }
}
