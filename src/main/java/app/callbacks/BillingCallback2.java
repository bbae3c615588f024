/*
 * Waits for the billing connection to become ready. On connect it posts a kind-2 TaskRunnable
 * wrapping this callback to the main thread, and a disconnect is ignored.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.CBillingActivity;

import app.compat.TaskRunnable;
import app.billing.PurchaseManager;
import app.analytics.ThreadUtils;

public final class BillingCallback2 implements PurchaseManager.BillingReadyListener {
    public final CBillingActivity activity;

    @Override
    public final void onConnected() {
        ThreadUtils.postOnMain(new TaskRunnable(this, 2));
    }

    @Override
    public final void onDisconnected() {
    }

    public BillingCallback2(CBillingActivity activity) {
        this.activity = activity;
    }
}
