/*
 * Wraps the shared app.billing2 client to buy products, look up owned products and track whether
 * ads are turned off. Before a purchase starts, billingUpdatesListener is set, and
 * PurchaseResultListener later reports the outcome to it once (0 means success, 3 means failure)
 * and then clears it. Query results store each product id with its plan id in the preference
 * store, and hasAllPurchases reads those entries back. A successful purchase of any of the seven
 * listed SKUs sets adsRemoved and empties AdManager's ad caches.
 */
package app.billing;

import app.config.SharedConfig;
import app.billing2.ProductQueryTask;
import app.events.AdManager;
import app.prefs.PreferenceStore;

import android.app.Activity;

import store.StoreClientImpl;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class BillingManager {
    /**
     * Only ever set to true in this class and never reset here.
     */
    public boolean adsRemoved = false;
    public static final List<String> inAppSkus = Arrays.asList(new String[] {
            "com.risingcabbage.hd.camera.removeads",
            "com.risingcabbage.hd.camera.onetimepurchase1",
            "com.risingcabbage.hd.camera.onetimepurchase2",
            "com.risingcabbage.hd.camera.onetimepurchase3"
    });
    /**
     * Keys are product ids and values are plan ids, written by ResultCallback after a successful
     * query.
     */
    public final PreferenceStore preferenceStore = SharedConfig.getInstance().getStore("BillingManager");
    public final PurchaseResultListener listenerHelper = new PurchaseResultListener(this);
    public static final List<String> subscriptionSkus = Arrays.asList(new String[] {
            "com.risingcabbage.hd.camera.adsyearly",
            "com.risingcabbage.hd.camera.yearly1",
            "com.risingcabbage.hd.camera.yearly2"
    });
    /**
     * Holds the callback for the purchase in progress. A second purchase started before the result
     * arrives replaces it, so only the latest caller hears the result.
     */
    public BillingResultCallback billingUpdatesListener;

    // Any known product removes ads; cached ads are dropped once that happens.
    public static void handlePurchase(final BillingManager manager, final String sku) {
        if ("com.risingcabbage.hd.camera.adsyearly".equals(sku)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.removeads".equals(sku)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.onetimepurchase1".equals(sku)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.onetimepurchase2".equals(sku)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.onetimepurchase3".equals(sku)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.yearly1".equals(sku)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.yearly2".equals(sku)) {
            manager.adsRemoved = true;
        }
        // Once adsRemoved is true, every call clears the caches again, even for a SKU not listed
        // above.
        if (manager.adsRemoved) {
            final AdManager adManager = AdManager.getInstance();
            adManager.readyAds.reset();
            adManager.cachedAds.reset();
            adManager.pendingRequests.clear();
            adManager.adViews.clear();
        }
    }

    public final void checkSubscriptions(final List<String> skus, final SubsCheckCallback callback) {
        // If every SKU is already stored, the callback hears true at once and may be called again
        // once the query below finishes.
        if (this.hasAllPurchases(skus)) {
            callback.onChecked(true);
        }
        SubscriptionCheckCallback recheckCallback = new SubscriptionCheckCallback(this, callback, skus);
        // The query always covers subscriptionSkus, whatever skus the caller passed. The caller's
        // list is checked again against the refreshed store in SubscriptionCheckCallback.
        this.queryPurchases("subs", BillingManager.subscriptionSkus, recheckCallback);
    }

    public final void queryPurchases(final String type, final List<String> skus, final SubsCheckCallback subsCheckCallback) {
        final app.billing2.BillingManager instance = app.billing2.BillingManager.InstanceHolder.INSTANCE;
        final ResultCallback resultCallback = new ResultCallback(this, subsCheckCallback);
        // The query is handed to the shared client, and its result arrives in
        // ResultCallback.onResult.
        instance.runWhenConnected(new ProductQueryTask(instance, type, skus, resultCallback));
    }

    /**
     * Returns true only if every id has a stored non-null value, so an empty list gives true.
     * Example: for [a, b] with only a stored, the loop breaks at b and returns false.
     */
    public final boolean hasAllPurchases(final List<String> list) {
        final Iterator<String> iterator = list.iterator();
        while (true) {
            if (iterator.hasNext()) {
                final String s = iterator.next();
                if (this.preferenceStore.prefs.getString(s, (String)null) != null) {
                    continue;
                }
                break;
            }
            return true;
        }
        return false;
    }

    public final void purchaseInApp(final Activity activity, final String s, final BillingResultCallback listener) {
        final app.billing2.BillingManager instance = app.billing2.BillingManager.InstanceHolder.INSTANCE;
        final StoreClientImpl client = instance.billingClient;
        // Code 1 means the client is missing or not ready. In that case no listener is stored, so
        // PurchaseResultListener will not call this one.
        if (!(client != null && client.isReady())) {
            listener.onResult(1);
            return;
        }
        this.billingUpdatesListener = listener;
        instance.launchPurchaseFlow(activity, s, "inapp");
    }

    public final void purchaseSubscription(final Activity activity, final String s, final BillingResultCallback listener) {
        final app.billing2.BillingManager instance = app.billing2.BillingManager.InstanceHolder.INSTANCE;
        final StoreClientImpl client = instance.billingClient;
        if (!(client != null && client.isReady())) {
            listener.onResult(1);
            return;
        }
        // Code 2 means the client reports that subscriptions are not supported.
        if (!instance.areSubscriptionsSupported2()) {
            listener.onResult(2);
            return;
        }
        this.billingUpdatesListener = listener;
        instance.launchPurchaseFlow(activity, s, "subs");
    }

    public static final class InstanceHolder
    {
        /**
         * The holder class makes the single instance be created the first time INSTANCE is used.
         */
        public static final BillingManager INSTANCE = new BillingManager();
    }

    public interface BillingResultCallback
    {
        void onResult(int p0);
    }

    public interface SubsCheckCallback
    {
        void onChecked(boolean p0);
    }

    public static final class PurchaseResultListener
    {
        public final BillingManager outer;

        public PurchaseResultListener(final BillingManager billingManager) {
            this.outer = billingManager;
        }
        
        /**
         * The purchase is applied first, so adsRemoved and the caches have changed before the
         * listener hears 0.
         */
        public final void onPurchaseResult(final String sku, final boolean success) {
            final BillingManager billingManager = this.outer;
            if (success) {
                handlePurchase(billingManager, sku);
            }
            final BillingResultCallback listener = billingManager.billingUpdatesListener;
            if (listener != null) {
                listener.onResult(success ? 0 : 3);
                billingManager.billingUpdatesListener = null;
            }
        }
    }
}
