/*
 * Purchase callback for the billing screen: successful purchases are ignored, and failure codes
 * are posted to the main thread, where BillingResultTask2 shows the matching message.
 */
package app.callbacks;

import app.analytics.ThreadUtils;
import app.billing.PurchaseManager;
import com.prilaren.zendavo.activity.CBillingActivity;

public final class BillingListener2 implements PurchaseManager.PurchaseCallback {
    public final CBillingActivity activity;

    public BillingListener2(CBillingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onPurchased() {
    }
    @Override
    public final void onPurchaseFailed(int resultCode) {
        ThreadUtils.postOnMain(new BillingResultTask2(this, resultCode));
    }
}
