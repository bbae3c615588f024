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

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.h0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.billing.PurchaseManager;

import m3.b0_2;
import m3.c0;
import m3.e0_2;
import m3.t_2;
import m3.w_2;
import m3.x_2;

import security.PurchaseSignatureVerifier;

import t7.u_2;

/**
 * Wraps the billing client: connects, launches purchases, verifies signatures and forwards results
 * to PurchaseManager. The pending fields describe the single purchase in flight.
 */
public final class BillingManager implements m3.i_2 {
    /**
     * Static and shared by every instance; it must be set before purchase updates arrive, since
     * each signature is checked against it.
     */
    public static String publicKey;
    public com.android.billingclient.api.a_2 billingClient;
    public PurchaseListener listener;
    public boolean restoreRequested;
    public String pendingSku;
    public String pendingPayload;
    public boolean consumeRequired;

    public interface PurchaseListener {
    }

    public static final class BillingSetupListener implements m3.e_2 {
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public BillingSetupListener(Runnable success, Runnable failure) {
            this.onSuccess = success;
            this.onFailure = failure;
        }

        /**
         * Response 0 runs onSuccess, anything else runs onFailure and logs the code; either
         * runnable may be null.
         */
        public final void a(com.android.billingclient.api.c_2 billingResult) {
            int responseCode = billingResult.a;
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
    }

    /**
     * A null or empty sku is rejected before any pending state changes.
     */
    public final void launchPurchaseFlow(Activity activity, String sku, String payload) {
        if (TextUtils.isEmpty(sku)) {
            Log.e("BillingManager", "purchase failed! sku is null");
            return;
        }

        // Only one purchase is tracked at a time; a new launch overwrites the previous pending sku
        // and payload.
        pendingSku = sku;
        pendingPayload = payload;
        consumeRequired = false;

        executeServiceRequest(new LaunchPurchaseTask(this, payload, sku, activity));
    }

    public final void g(com.android.billingclient.api.c_2 br, List<Purchase> purchases) {
        int responseCode = br.a;
        boolean failed = false;
        if (responseCode == 0) {
            HashMap<String, Purchase> purchasedSet = new HashMap<>();
            if (purchases != null && !purchases.isEmpty()) {
                for (Purchase p : purchases) {
                    String signedData = p.a;
                    String signature = p.b;
                    boolean valid;
                    try {
                        valid = PurchaseSignatureVerifier.verifyPurchase(publicKey, signedData, signature);
                    } catch (Exception e) {
                        Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
                        valid = false;
                    }
                    if (!valid) {
                        continue;
                    }
                    // Keyed by the first product id, so a later purchase with the same first id
                    // replaces the earlier one. Only purchases that pass signature verification
                    // get here; a verifier exception counts as invalid.
                    purchasedSet.put((String) p.d().get(0), p);
                }
            }

            if (listener != null) {
                // Only the purchase matching pendingSku reaches the purchase callbacks; other
                // verified purchases are used only by the restore pass below.
                final Purchase pendingPurchase = purchasedSet.get(pendingSku);
                if (pendingPurchase != null) {
                    // launchPurchaseFlow always resets this to false, so the consume path runs
                    // only if it is set to true after the flow is launched.
                    if (consumeRequired) {
                        m3.g_2 cl = new m3.g_2() {
                            public final void a(com.android.billingclient.api.c_2 result) {
                                Log.w("BillingManager", "consume result: " + result.a + ", msg: " + result.b);
                                PurchaseListener currentListener = BillingManager.this.listener;
                                Purchase purchase = pendingPurchase;
                                Objects.requireNonNull(purchase, "purchase\u4e0d\u53ef\u4e3anull");
                                String payload = BillingManager.this.pendingPayload;
                                // The listener must be a PurchaseManager.BillingListener; any
                                // other PurchaseListener fails this cast.
                                PurchaseManager.BillingListener billingListener = (PurchaseManager.BillingListener) currentListener;
                                PurchaseManager.onSkuPurchased(billingListener.this$0, (String) purchase.d().get(0));
                                PurchaseManager.PurchaseCallback purchaseCallback = billingListener.this$0.purchaseCallback;
                                // The callbacks are one-shot: each is nulled after firing so a
                                // later update cannot fire it again.
                                if (purchaseCallback != null) {
                                    purchaseCallback.onPurchased(0);
                                    billingListener.this$0.purchaseCallback = null;
                                }
                                PurchaseManager.CompletionCallback completionCallback = billingListener.this$0.completionCallback;
                                if (completionCallback != null) {
                                    completionCallback.onComplete();
                                    billingListener.this$0.completionCallback = null;
                                }
                                // Reset to "" rather than null; a later purchasedSet.get("") just
                                // finds nothing.
                                pendingSku = "";
                                pendingPayload = "";
                                consumeRequired = false;
                            }
                        };
                        // Purchase state 1: purchased
                        if (pendingPurchase.a() == 1) {
                            String purchaseToken = pendingPurchase.b();
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }

                            m3.f_2 co = new m3.f_2();
                            co.a = purchaseToken;
                            com.android.billingclient.api.a_2 client = this.billingClient;
                            if (!client.j()) {
                                cl.a(com.android.billingclient.api.f_2.k);
                            } else if (client.o(new b0_2(client, co, cl), 30 * 1000L, new c0(cl, co, 0), client.k()) == null) {
                                cl.a(client.m());
                            }
                        }
                    } else {
                        // Callbacks fire only inside this listener, so a purchase that
                        // acknowledgePurchase skips reaches no callback and pendingSku is not
                        // cleared.
                        acknowledgePurchase(pendingPurchase, new m3.b_2() {
                            @Override
                            public final void c(com.android.billingclient.api.c_2 result) {
                                Log.w("BillingManager", "ack code: " + result.a + ", msg: " + result.b);
                                PurchaseListener currentListener = BillingManager.this.listener;
                                Purchase purchase = pendingPurchase;
                                Objects.requireNonNull(purchase, "purchase\u4e0d\u53ef\u4e3anull");
                                String payload = BillingManager.this.pendingPayload;
                                PurchaseManager.BillingListener billingListener = (PurchaseManager.BillingListener) currentListener;
                                PurchaseManager.onSkuPurchased(billingListener.this$0, (String) purchase.d().get(0));
                                PurchaseManager.PurchaseCallback purchaseCallback = billingListener.this$0.purchaseCallback;
                                if (purchaseCallback != null) {
                                    purchaseCallback.onPurchased(0);
                                    billingListener.this$0.purchaseCallback = null;
                                }
                                PurchaseManager.CompletionCallback completionCallback = billingListener.this$0.completionCallback;
                                if (completionCallback != null) {
                                    completionCallback.onComplete();
                                    billingListener.this$0.completionCallback = null;
                                }
                                pendingSku = "";
                                pendingPayload = "";
                            }
                        });
                    }
                }

                if (restoreRequested) {
                    // Cleared before processing, so one restore request yields exactly one pass.
                    restoreRequested = false;
                    PurchaseListener currentListener = listener;
                    Map<String, PurchaseRecord> records;
                    // The empty map is immutable, but records.remove below only runs when records
                    // is non-empty, so it never touches this instance.
                    if (purchasedSet.isEmpty()) {
                        records = Collections.emptyMap();
                    } else {
                        HashMap<String, PurchaseRecord> wrapped = new HashMap<>(purchasedSet.size());
                        for (Map.Entry<String, Purchase> entry : purchasedSet.entrySet()) {
                            String key = entry.getKey();
                            Purchase value = entry.getValue();
                            wrapped.put(key, new PurchaseRecord(value));
                        }
                        records = wrapped;
                    }
                    PurchaseManager.BillingListener billingListener = (PurchaseManager.BillingListener) currentListener;
                    Objects.requireNonNull(billingListener);
                    if (records != null && !records.isEmpty()) {
                        ArrayList<String> notPurchased = new ArrayList<>(records.size());
                        for (Map.Entry<String, PurchaseRecord> entry : records.entrySet()) {
                            PurchaseRecord value = entry.getValue();
                            if (value.purchase.a() != 1) {
                                notPurchased.add(entry.getKey());
                                continue;
                            }
                            if (!value.purchase.c()) {
                                // Restored purchases are acknowledged through the singleton
                                // instance, not this one, and their results go to h0_2.e.
                                SingletonHolder.INSTANCE.acknowledgePurchase(value.purchase, h0_2.e);
                            }
                        }
                        // Skus are collected first and removed after the loop, because removing
                        // from a HashMap while iterating its entry set throws
                        // ConcurrentModificationException.
                        if (!notPurchased.isEmpty()) {
                            for (String sku : notPurchased) {
                                records.remove(sku);
                            }
                        }
                        notPurchased.clear();
                        for (PurchaseRecord record : records.values()) {
                            PurchaseManager.onSkuPurchased(billingListener.this$0, (String) record.purchase.d().get(0));
                        }
                    }
                }
            }
        } else if (responseCode == 1) {
            PurchaseListener currentListener = listener;
            if (currentListener != null) {
                PurchaseManager.BillingListener billingListener = (PurchaseManager.BillingListener) currentListener;
                PurchaseManager.PurchaseCallback purchaseCallback = billingListener.this$0.purchaseCallback;
                if (purchaseCallback != null) {
                    purchaseCallback.onCancelled();
                    billingListener.this$0.purchaseCallback = null;
                }
            }
        } else {
            PurchaseListener currentListener = listener;
            if (currentListener != null) {
                String sku = pendingSku;
                // Response code 7: item already owned
                boolean alreadyOwned = responseCode == 7 ? true : failed;
                ((PurchaseManager.BillingListener) currentListener).onPurchaseFailed(sku, alreadyOwned);
            }
            // Logged for every code other than 0 and 1, including 7.
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }
    }

    public final void queryPurchases(String skuType, m3.h_2 listener) {
        // Both branches make the same p call; the support check only adds a log line when it
        // fails.
        if (this.areProductDetailsSupported()) {
            com.android.billingclient.api.a_2 client = this.billingClient;
            Objects.requireNonNull(client);
            client.p(skuType, listener);
        } else {
            this.billingClient.p(skuType, listener);
        }
    }

    public final void querySkuDetails(String skuType, List<String> skuList, SkuDetailsListener listener) {
        this.executeServiceRequest(new QuerySkuDetailsTask(this, skuType, skuList, listener));
    }

    public final void startConnection(Runnable onSuccess, Runnable onFailure) {
        com.android.billingclient.api.a_2 client = this.billingClient;
        if (client == null) {
            return;
        }

        BillingSetupListener setupListener = new BillingSetupListener(onSuccess, onFailure);
        if (client.j()) {
            u_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupListener.a(com.android.billingclient.api.f_2.j);
        } else if (client.a == 1) {
            u_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            setupListener.a(com.android.billingclient.api.f_2.d);
        } else if (client.a == 3) {
            u_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            setupListener.a(com.android.billingclient.api.f_2.k);
        } else {
            client.a = 1;
            x_2 broadcastManager = client.d;
            Objects.requireNonNull(broadcastManager);
            // The receiver for both broadcast actions is registered before binding, so updates
            // sent right after the bind are not missed.
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            ((w_2) broadcastManager.d).a((Context) broadcastManager.c, filter);

            u_2.d("BillingClient", "Starting in-app billing setup.");
            client.g = new t_2(client, setupListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> iApps = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (iApps != null && !iApps.isEmpty()) {
                // Only the first resolved service is tried, and only if it belongs to
                // com.android.vending.
                ServiceInfo serviceInfo = iApps.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(component);
                        serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success setupListener is not
                        // called here; client.g holds it.
                        if (client.e.bindService(serviceIntent, client.g, 1)) {
                            u_2.d("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        u_2.e("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        u_2.e("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }

            // Every bind failure ends here: the state goes back to 0 so a later call can retry,
            // and setupListener gets f_2.c.
            client.a = 0;
            u_2.d("BillingClient", "Billing service unavailable on device.");
            setupListener.a(com.android.billingclient.api.f_2.c);
        }
    }

    public final void acknowledgePurchase(Purchase p, m3.b_2 listener) {
        // Nothing happens unless the purchase is in state 1 and c() is false; in that case
        // listener is never called.
        if (p.a() == 1 && !p.c()) {
            String purchaseToken = p.b();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            m3.a_2 params = new m3.a_2();
            params.a = purchaseToken;
            com.android.billingclient.api.a_2 client = this.billingClient;
            if (!client.j()) {
                listener.c(com.android.billingclient.api.f_2.k);
            } else if (TextUtils.isEmpty(params.a)) {
                u_2.e("BillingClient", "Please provide a valid purchase token.");
                listener.c(com.android.billingclient.api.f_2.h);
            } else if (!client.m) {
                listener.c(com.android.billingclient.api.f_2.b);
            } else if (client.o(new e0_2(client, params, listener), 30 * 1000L, new m3.j_2(listener, 0), client.k()) == null) {
                listener.c(client.m());
            }
        }
    }

    public final void executeServiceRequest(Runnable runnable) {
        com.android.billingclient.api.a_2 client = this.billingClient;
        if (client == null) {
            return;
        }

        if (!client.j()) {
            // While disconnected the request runs only as the connection's success callback; if
            // the connection fails it is dropped, as it is when there is no client.
            this.startConnection(runnable, null);
        } else {
            runnable.run();
        }
    }

    public final boolean areSubscriptionsSupported() {
        int responseCode = this.billingClient.i("subscriptions").a;
        if (responseCode != 0) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    public final boolean areProductDetailsSupported() {
        int responseCode = this.billingClient.i("fff").a;
        if (responseCode != 0) {
            Log.w("BillingManager", "areProductDetailsSupported() got an error response: " + responseCode);
        }
        return responseCode == 0;
    }

    public final boolean isReady() {
        com.android.billingclient.api.a_2 client = this.billingClient;
        if (client != null) {
            return client.j();
        }
        return false;
    }

    /**
     * The instance is created once, when SingletonHolder is first initialized.
     */
    public static final class SingletonHolder {
        public static final BillingManager INSTANCE = new BillingManager();
    }
}
