/*
 * Receives a billing result code and replays it on the main thread through PurchaseResultTask,
 * which shows the matching dialog or toast on the billing screen.
 */
package app.clicks;

import com.prilaren.zendavo.activity.BillingActivity;

import app.billing.BillingManager;
import app.camera.support.ThreadUtil;

public final class BillingStateCallback implements BillingManager.BillingResultCallback {
    public final BillingActivity activity;

    public BillingStateCallback(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int type) {
        final int resultType = type;
        ThreadUtil.runOnMainThread(new PurchaseResultTask(this, resultType));
    }
}
