/*
 * Bridges billing readiness to the billing activity. On connection it posts a UiRunnable with
 * action 1 to the main thread, and disconnection is ignored.
 */
package app.callbacks;

import app.analytics.ThreadUtils;
import app.billing.PurchaseManager;
import app.dispatch.UiRunnable;
import com.prilaren.zendavo.activity.DEBillingActivity;

/**
 * Callback listener for billing readiness events.
 */
public final class BillingActivityCallback
        implements PurchaseManager.BillingReadyListener {
    public final DEBillingActivity activity;

    public BillingActivityCallback(DEBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        ThreadUtils.postOnMain(new UiRunnable(this, 1));
    }

    @Override
    public final void onDisconnected() {
        // no-op
    }
}
