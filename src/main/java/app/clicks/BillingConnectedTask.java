/*
 * Runs one of two actions picked by mode. Mode 0 only reads the HDR preview mode map and returns.
 * Any other mode works on the billing service: if it holds a purchase listener, it queues a
 * PurchaseQueryTask to run once connected and queries subscription and in-app purchases, then logs
 * a warning.
 */
package app.clicks;

import android.util.Log;

import app.billing.BillingManager;
import app.billing2.PurchaseQueryTask;
import com.prilaren.zendavo.activity.HDRPreviewActivity;

import java.util.LinkedHashMap;

public final class BillingConnectedTask implements Runnable {
    public final int mode;

    public BillingConnectedTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
                return;
            default:
                app.billing2.BillingManager service = app.billing2.BillingManager.InstanceHolder.INSTANCE;
                BillingManager.PurchaseResultListener purchaseListener = service.purchaseListener;
                // With no purchase listener, the queries are skipped but the warning is still
                // logged.
                if (purchaseListener != null) {
                    service.runWhenConnected(new PurchaseQueryTask());
                    purchaseListener.outer.queryPurchases("subs", BillingManager.subscriptionSkus, null);
                    purchaseListener.outer.queryPurchases("inapp", BillingManager.inAppSkus, null);
                }
                Log.w("BillingManager", "<<<<<<< Google Play Service has connected. >>>>>>>");
                return;
        }
    }
}
