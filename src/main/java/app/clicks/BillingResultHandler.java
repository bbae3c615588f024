package app.clicks;

import com.prilaren.zendavo.activity.DEBillingActivity;

import app.billing.BillingManager.BillingResultCallback;
import app.camera.support.ThreadUtil;
import app.task.PurchaseResultTask;

/**
 * DEBillingActivity's purchase callback: the result goes to PurchaseResultTask (any action but 0)
 * on the main thread, with whether the yearly plan was bought.
 */
public final class BillingResultHandler implements BillingResultCallback {
    public final DEBillingActivity activity;
    public final boolean yearly;

    public BillingResultHandler(DEBillingActivity activity, boolean yearly) {
        this.activity = activity;
        this.yearly = yearly;
    }

    @Override
    public final void onResult(int result) {
        ThreadUtil.runOnMainThread(new PurchaseResultTask(this, result, yearly, 1));
    }
}
