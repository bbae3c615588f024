/*
 * Receives a billing result code and reposts it to the main thread, where DialogTask kind 0 shows
 * the outcome on the held activity.
 */
package app.clicks;

import com.prilaren.zendavo.activity.CBillingActivity;

import app.billing.BillingManager.BillingResultCallback;
import app.camera.support.ThreadUtil;

public final class PurchaseCallback implements BillingResultCallback {

    public final CBillingActivity activity;

    public PurchaseCallback(CBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        ThreadUtil.runOnMainThread(new DialogTask(result, 0, this));
    }
}
