/*
 * Tracks in-app purchase state over the shared BillingManager: it queries one-time and
 * subscription products, starts purchase flows, and records purchases that remove ads. A purchase
 * call parks its PurchaseCallback in purchaseCallback, and purchaseListener later gives it one
 * result code and clears it, so one caller waits at a time. A success goes through markPurchased,
 * which sets adsRemoved and empties the AdCache.
 */
package app.billing;

import android.app.Activity;

import adcache.AdCache;
import app.billing2.BillingManager;
import app.camera2.ActionRunnable;
import app.dispatch.StartupCallback;

import java.util.Arrays;

/**
 * 内购管理类，管理产品的查询，客户端购买缓存
 */
public final class PurchaseManager {

    /**
     * Display prices that getPrice hands out by product id; each starts as the fixed string here.
     */
    public String adsYearlyPrice = "$2.99";//专业版
    public String removeAdsPrice = "$2.99";//去广告
    public String oneTimePrice1 = "$2.99";//永久购买，专业版
    public String oneTimePrice2 = "1.99$";//永久购买，专业版
    public String oneTimePrice3 = "1.99$";//永久购买，专业版
    public String yearlyPrice1 = "1.49$";//订阅，专业版和去广告
    public String yearlyPrice2 = "0.99$";//订阅，专业版和去广告

    /**
     * Set by markPurchased for any of the seven known ids; nothing in this class sets it back to
     * false.
     */
    public boolean adsRemoved = false;


    /**
     * Built with a reference to this manager and named as the receiver of both product queries.
     */
    public final StartupCallback billingListener;
    public PurchaseCallback purchaseCallback;
    public BillingReadyListener connectionCallback;
    public PriceCallback priceCallback;

    public interface PriceCallback { void onPricesLoaded(); }

    public PurchaseManager() {
        billingListener = new StartupCallback(this);
    }

    /**
     * The JVM creates INSTANCE once, when Holder is first used.
     */
    public static final class Holder {
        public static final PurchaseManager INSTANCE = new PurchaseManager();
    }

    /**
     * Two queries: the three one-time ids as type inapp, then the two yearly ids as type subs.
     */
    public void queryProducts() {
        BillingManager billingManager = BillingManager.InstanceHolder.INSTANCE;

        //查询库存商品
        billingManager.querySkuDetails(
                "inapp",
                Arrays.asList(
                        "com.risingcabbage.hd.camera.onetimepurchase1",
                        "com.risingcabbage.hd.camera.onetimepurchase2",
                        "com.risingcabbage.hd.camera.onetimepurchase3"
                ),
                billingListener);

        //查询订阅商品
        billingManager.querySkuDetails(
                "subs",
                Arrays.asList(
                        "com.risingcabbage.hd.camera.yearly1",
                        "com.risingcabbage.hd.camera.yearly2"
                        ),
                billingListener);
    }

    /**
     * A success is recorded through markPurchased before the caller hears of it; the caller then
     * gets code 0 on success or 3 on failure and is cleared, so it is told only once.
     */
    public final BillingManager.PurchaseListener purchaseListener = new BillingManager.PurchaseListener() {
        @Override
        public void onPurchaseResult(String skuId, boolean success) {
            if (success) {
                markPurchased(PurchaseManager.this, skuId);
            }
            if (purchaseCallback != null) {
                int err;
                if (success) {
                    err = 0;
                } else {
                    err = 3;
                }
                purchaseCallback.onPurchaseFailed(err);
                purchaseCallback = null;
            }
        }
    };

    //标记已购买，并清除广告缓存
    public static void markPurchased(PurchaseManager manager, String skuId) {
        if ("com.risingcabbage.hd.camera.adsyearly".equals(skuId)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.removeads".equals(skuId)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.onetimepurchase1".equals(skuId)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.onetimepurchase2".equals(skuId)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.onetimepurchase3".equals(skuId)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.yearly1".equals(skuId)) {
            manager.adsRemoved = true;
        } else if ("com.risingcabbage.hd.camera.yearly2".equals(skuId)) {
            manager.adsRemoved = true;
        }
        // Tests the flag, not the id, so once ads are removed any later call empties the cache
        // again, even for an unknown id.
        if (manager.adsRemoved) {
            AdCache adCache = AdCache.getInstance();
            adCache.pendingLoads.release();
            adCache.pendingShows.release();
            adCache.loaderMap.clear();
            adCache.adRequests.clear();
        }
    }

    /**
     * An unknown or null id gives an empty string.
     */
    public String getPrice(String skuId) {
        if ("com.risingcabbage.hd.camera.adsyearly".equals(skuId)) {
            return adsYearlyPrice;
        }
        if ("com.risingcabbage.hd.camera.removeads".equals(skuId)) {
            return removeAdsPrice;
        }
        if ("com.risingcabbage.hd.camera.onetimepurchase1".equals(skuId)) {
            return oneTimePrice1;
        }
        if ("com.risingcabbage.hd.camera.onetimepurchase2".equals(skuId)) {
            return oneTimePrice2;
        }
        if ("com.risingcabbage.hd.camera.onetimepurchase3".equals(skuId)) {
            return oneTimePrice3;
        }
        if ("com.risingcabbage.hd.camera.yearly1".equals(skuId)) {
            return yearlyPrice1;
        }
        if ("com.risingcabbage.hd.camera.yearly2".equals(skuId)) {
            return yearlyPrice2;
        }
        return "";
    }

    /**
     * callback must not be null, as the not-ready branch calls it directly with code 1; that
     * branch leaves any earlier pending callback in place.
     */
    public void purchaseInApp(Activity activity, String skuId, PurchaseCallback callback) {
        BillingManager billingManager = BillingManager.InstanceHolder.INSTANCE;
        if (!billingManager.isReady()) {
            callback.onPurchaseFailed(1);
            return;
        }

        // Stored before the flow starts so purchaseListener can reach this caller when the result
        // arrives.
        purchaseCallback = callback;
        billingManager.launchPurchaseFlow(activity, skuId, "inapp");
    }

    public void purchaseSubscription(Activity activity, String skuId, PurchaseCallback callback) {
        BillingManager billingManager = BillingManager.InstanceHolder.INSTANCE;
        if (!billingManager.isReady()) {
            callback.onPurchaseFailed(1);
            return;
        }
        // 检查Google Play商店是否支持订阅
        if (!billingManager.areSubscriptionsSupported2()) {
            callback.onPurchaseFailed(2);
            return;
        }

        purchaseCallback = callback;
        billingManager.launchPurchaseFlow(activity, skuId, "subs");
    }

    /**
     * 已连接则直接查询商品，否则先建立连接
     */
    public void connectAndQuery() {
        BillingManager billingManager = BillingManager.InstanceHolder.INSTANCE;

        // When not ready, no query is sent from here; instead the connection is started with an
        // ActionRunnable holding this manager and 3.
        if (billingManager.isReady()) {
            queryProducts();
        } else {
            billingManager.startConnection(
                    new ActionRunnable(this, 3),
                    null);
        }
    }

    /**
     * priceCallback and adsRemoved are left as they are.
     */
    public void reset() {
        purchaseCallback = null;
        connectionCallback = null;
    }

    public interface PurchaseCallback {
        // Errors:
        //  0: none
        //  1: not ready
        //  2: not support
        //  3: failed
        void onPurchaseFailed(int error);

        void onPurchased();
    }

    public interface BillingReadyListener {
        void onConnected();

        void onDisconnected();
    }
}
