/*
 * Drives one in-app purchase at a time through a StoreClientImpl and reports the outcome to a
 * purchase listener. Purchase and product-query work is wrapped in a Runnable that runs at once if
 * the client is ready, or else after a successful connection. Results arrive in
 * onPurchasesUpdated. It keeps only purchases whose signature checks out against the static
 * publicKey, finds the one named by pendingSku, and consumes or acknowledges it before it reports
 * success. When restoreRequested is set, the same batch also restores every verified, purchased
 * item. launchPurchaseFlow and these asynchronous callbacks share the pending fields, so a new
 * launch overwrites the one before it.
 */
package app.billing2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.billing.BillingManager.PurchaseResultListener;

import security.PurchaseSignatureVerifier;

import store.StoreClientImpl;

/**
 * Wraps the billing client: connects, launches purchases, verifies signatures and forwards results
 * to the purchase listener. The pending fields describe the single purchase in flight.
 */
public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Shared by all instances, and every signature check in onPurchasesUpdated uses it; any
     * exception the verifier throws counts as an invalid purchase.
     */
    public static String publicKey;
    /**
     * When this is null, startConnection and runWhenConnected return at once, so their callbacks
     * and tasks are dropped.
     */
    public StoreClientImpl billingClient;
    public PurchaseResultListener purchaseListener;
    /**
     * Only a response-0 update that arrives while purchaseListener is set reads and clears this;
     * until then it stays true.
     */
    public boolean restoreRequested;
    /**
     * Product ID of the purchase in flight, matched against each verified purchase's first product
     * ID; it is reset to an empty string once the consume or acknowledge call answers.
     */
    public String pendingSku;
    public String pendingPayload;
    /**
     * Chooses consume over acknowledge for the pending purchase; launchPurchaseFlow resets it to
     * false.
     */
    public boolean consumeRequired;

    public static final class BillingSetupListener implements BillingClientStateListener {
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public BillingSetupListener(Runnable success, Runnable failure) {
            this.onSuccess = success;
            this.onFailure = failure;
        }

        @Override
        public final void onBillingSetupFinished(BillingResult billingResult) {
            // Only code 0 counts as success. runWhenConnected passes a null onFailure, so on
            // failure its queued task simply never runs.
            int responseCode = billingResult.getResponseCode();
            if (responseCode == 0) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            } else {
                if (onFailure != null) {
                    onFailure.run();
                }

                Log.w("BillingManager", "<<<<<<< Google Play Service connected failed >>>>>>>, billingResponseCode: " + responseCode);
            }
        }

        @Override
        public final void onBillingServiceDisconnected() {
        }
    }

    public final void launchPurchaseFlow(Activity activity, String sku, String productType) {
        // An empty or null sku is logged and dropped with no listener callback. Otherwise the
        // pending fields are set before connecting, so they stay in place even if the connection
        // fails and the flow never starts.
        if (TextUtils.isEmpty(sku)) {
            Log.e("BillingManager", "purchase failed! sku is null");
            return;
        }

        pendingSku = sku;
        pendingPayload = productType;
        consumeRequired = false;

        runWhenConnected(new PurchaseFlowTask(this, productType, sku, activity));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult br, List<Purchase> purchases) {
        int responseCode = br.getResponseCode();
        boolean failed = false;
        if (responseCode == 0) {
            // Keyed by each purchase's first product ID, so a later purchase with the same first
            // ID replaces an earlier one; a null or empty list leaves the map empty.
            HashMap<String, Purchase> purchasedSet = new HashMap<>();
            if (purchases != null && !purchases.isEmpty()) {
                for (Purchase p : purchases) {
                    String signedData = p.getOriginalJson();
                    String signature = p.getSignature();
                    boolean valid;
                    try {
                        valid = PurchaseSignatureVerifier.verifyPurchase(publicKey, signedData, signature);
                    } catch (Exception e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                        valid = false;
                    }
                    // Unverified purchases are dropped silently, so they can neither complete the
                    // pending purchase nor be restored.
                    if (!valid) {
                        continue;
                    }
                    purchasedSet.put((String) p.getProducts().get(0), p);
                }
            }

            if (purchaseListener != null) {
                // If no verified purchase matches pendingSku, nothing is consumed or acknowledged
                // and this branch sends the listener nothing.
                final Purchase pendingPurchase = purchasedSet.get(pendingSku);
                if (pendingPurchase != null) {
                    // Consuming needs purchase state 1. In any other state the consume call is
                    // skipped, so onPurchaseResult is not called and the pending fields are not
                    // reset.
                    if (consumeRequired) {
                        ConsumeResponseListener cl = new ConsumeResponseListener() {
                            public final void onConsumeResponse(BillingResult result, String token) {
                                // Success is reported whatever the consume result code is; the
                                // code is only logged.
                                Log.w("BillingManager", "consume result: " + result.getResponseCode() + ", msg: " + result.getDebugMessage());
                                Purchase purchase = pendingPurchase;
                                Objects.requireNonNull(purchase, "purchase\u4e0d\u53ef\u4e3anull");
                                // The listener marks the sku purchased and tells the waiting
                                // callback, which it then drops.
                                purchaseListener.onPurchaseResult((String) purchase.getProducts().get(0), true);
                                pendingSku = "";
                                pendingPayload = "";
                                consumeRequired = false;
                            }
                        };
                        // Purchase state 1: purchased
                        if (pendingPurchase.getPurchaseState() == 1) {
                            this.billingClient.consumeAsync(ConsumeParams.newBuilder()
                                    .setPurchaseToken(pendingPurchase.getPurchaseToken()).build(), cl);
                        }
                    } else {
                        // acknowledgePurchase skips a purchase that is not in state 1 or is
                        // already acknowledged, so in that case the pending fields stay set and no
                        // success is reported.
                        acknowledgePurchase(pendingPurchase, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public final void onAcknowledgePurchaseResponse(BillingResult result) {
                                Log.w("BillingManager", "ack code: " + result.getResponseCode() + ", msg: " + result.getDebugMessage());
                                Purchase purchase = pendingPurchase;
                                Objects.requireNonNull(purchase, "purchase\u4e0d\u53ef\u4e3anull");
                                purchaseListener.onPurchaseResult((String) purchase.getProducts().get(0), true);
                                pendingSku = "";
                                pendingPayload = "";
                            }
                        });
                    }
                }

                // Restore only runs on response code 0 and only while purchaseListener is set.
                if (restoreRequested) {
                    restoreRequested = false;
                    Map<String, PurchaseWrapper> records;
                    // An empty result becomes an immutable empty map, and the isEmpty check below
                    // skips it before any remove is tried.
                    if (purchasedSet.isEmpty()) {
                        records = Collections.emptyMap();
                    } else {
                        HashMap<String, PurchaseWrapper> wrapped = new HashMap<>(purchasedSet.size());
                        for (Map.Entry<String, Purchase> entry : purchasedSet.entrySet()) {
                            String key = entry.getKey();
                            Purchase value = entry.getValue();
                            wrapped.put(key, new PurchaseWrapper(value));
                        }
                        records = wrapped;
                    }
                    if (records != null && !records.isEmpty()) {
                        // Example: for verified purchases A (state 1, not acknowledged) and B
                        // (state 2), A is sent for acknowledgement, B lands in this list and is
                        // removed, and only A is handed on below.
                        ArrayList<String> notPurchased = new ArrayList<>(records.size());
                        for (Map.Entry<String, PurchaseWrapper> entry : records.entrySet()) {
                            PurchaseWrapper value = entry.getValue();
                            if (value.purchase.getPurchaseState() != 1) {
                                notPurchased.add(entry.getKey());
                                continue;
                            }
                            if (!value.purchase.isAcknowledged()) {
                                // Restored purchases are acknowledged through the singleton
                                // instance, not this one; the result is only logged.
                                InstanceHolder.INSTANCE.acknowledgePurchase(value.purchase,
                                        result -> Log.w("BillingManager", "ack code: " + result.getResponseCode()));
                            }
                        }
                        if (!notPurchased.isEmpty()) {
                            for (String sku : notPurchased) {
                                records.remove(sku);
                            }
                        }
                        notPurchased.clear();
                        // Each remaining record is handed on by its first product ID, even while
                        // its acknowledgement is still in flight.
                        for (PurchaseWrapper record : records.values()) {
                            app.billing.BillingManager.handlePurchase(purchaseListener.outer, (String) record.purchase.getProducts().get(0));
                        }
                    }
                }
            }
        } else if (responseCode == 1) {
            // The user cancelled: the waiting callback hears of a failed purchase.
            if (purchaseListener != null) {
                // pendingSku is not cleared here, so it still names the cancelled item until the
                // next launch.
                purchaseListener.onPurchaseResult(pendingSku, false);
            }
        } else {
            if (purchaseListener != null) {
                String sku = pendingSku;
                // Response code 7: item already owned
                boolean alreadyOwned = responseCode == 7 ? true : failed;
                purchaseListener.onPurchaseResult(sku, alreadyOwned);
            }
            // Every code other than 0 and 1 is logged here, code 7 included, and the pending
            // fields are left as they are.
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }
    }

    public final void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        // Both branches make the same query; the support check only adds a log line when it
        // fails.
        if (this.areProductDetailsSupported()) {
            StoreClientImpl client = this.billingClient;
            Objects.requireNonNull(client);
            client.queryPurchasesAsync(skuType, listener);
        } else {
            this.billingClient.queryPurchasesAsync(skuType, listener);
        }
    }

    public final void querySkuDetails(String skuType, List<String> skuList, ProductQueryListener listener) {
        // The query task runs now or waits for a connection, in the same way as a purchase flow.
        this.runWhenConnected(new ProductQueryTask(this, skuType, skuList, listener));
    }

    public final void startConnection(Runnable onSuccess, Runnable onFailure) {
        StoreClientImpl client = this.billingClient;
        if (client == null) {
            return;
        }

        // Each call creates a new BillingSetupListener, so every connection attempt carries its
        // own callbacks.
        client.connect(new BillingSetupListener(onSuccess, onFailure));
    }

    public final void acknowledgePurchase(Purchase p, AcknowledgePurchaseResponseListener listener) {
        // Nothing happens unless the purchase is in state 1 and not yet acknowledged; in that
        // case listener is never called.
        if (p.getPurchaseState() == 1 && !p.isAcknowledged()) {
            this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(p.getPurchaseToken()).build(), listener);
        }
    }

    /**
     * With a null client, or a not-ready client whose setup then fails, the task is dropped and no
     * error is raised.
     */
    public final void runWhenConnected(Runnable runnable) {
        StoreClientImpl client = this.billingClient;
        if (client == null) {
            return;
        }

        if (!client.isReady()) {
            this.startConnection(runnable, null);
        } else {
            runnable.run();
        }
    }

    public final boolean areSubscriptionsSupported2() {
        // Returns true only for response code 0; any other code is logged and gives false.
        int responseCode = this.billingClient.isFeatureSupported("subscriptions").getResponseCode();
        if (responseCode != 0) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    public final boolean areProductDetailsSupported() {
        int responseCode = this.billingClient.isFeatureSupported("fff").getResponseCode();
        if (responseCode != 0) {
            Log.w("BillingManager", "areProductDetailsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    public final boolean isReady() {
        // Unlike the feature checks, this method handles a null client and reports false.
        StoreClientImpl client = this.billingClient;
        if (client != null) {
            return client.isReady();
        }
        return false;
    }

    /**
     * The instance is created once, when InstanceHolder is first initialized.
     */
    public static final class InstanceHolder {
        /**
         * The JVM serializes class initialization, so even concurrent first access yields one
         * instance.
         */
        public static final BillingManager INSTANCE = new BillingManager();
    }

    /**
     * PurchaseManager's purchase outcome callback: the SKU and whether it went through.
     */
    public interface PurchaseListener {
        void onPurchaseResult(String skuId, boolean success);
    }
}
