/*
 * Runs one purchase for a single product id: it checks the type, queues a ProductQueryTask through
 * the manager's runWhenConnected, and in the anonymous listener turns the first returned
 * ProductInfo into BillingFlowParams and launches the flow on the given activity. A failed query
 * or a failed launch is reported to the manager's purchaseListener with false; a successful launch
 * reports nothing here.
 */
package app.billing2;

import app.billing.BillingManager.PurchaseResultListener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Queries the details of one product, then launches the billing flow for it.
 */
public final class PurchaseFlowTask implements Runnable {
    public final BillingManager manager;
    public final String productType;
    public final String productId;
    public final Activity activity;

    public PurchaseFlowTask(BillingManager manager, String productType, String productId, Activity activity) {
        this.manager = manager;
        this.productType = productType;
        this.productId = productId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only "subs" and "inapp" are accepted; any other type, null included, is logged and
        // dropped without notifying the purchase listener.
        if (!"subs".equals(this.productType) && !"inapp".equals(this.productType)) {
            Log.w("BillingManager", "<<<<<< Invalid ProductType!! >>>>>>");
            return;
        }

        boolean subsSupported = true;
        if ("subs".equals(this.productType)) {
            // For subscriptions, a device without subscription support ends the task silently,
            // again with no listener callback.
            subsSupported = this.manager.areSubscriptionsSupported2();
            if (!subsSupported) {
                return;
            }
        }

        ArrayList productIds = new ArrayList(1);
        productIds.add(this.productId);

        ProductQueryListener listener = new ProductQueryListener() {
            @Override
            public final void onResult(BillingResult billingResult, ArrayList productDetailsList) {
                // Needs an OK code and at least one detail; only the first entry is used, since
                // the query held just one id.
                if (billingResult.getResponseCode() == 0 && !productDetailsList.isEmpty()) {
                    ProductInfo product = (ProductInfo)productDetailsList.get(0);
                    BillingManager billingManager = manager;
                    billingManager.getClass();
                    BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product.productDetails);
                    // A non-empty ProductInfo.offerToken is the offer bought.
                    String productDetailsToken = product.offerToken;
                    // An empty token leaves the offer unset, for example when ProductInfo found no
                    // offer and kept "".
                    if (!TextUtils.isEmpty((CharSequence) productDetailsToken)) {
                        productDetailsParamsBuilder.setOfferToken(productDetailsToken);
                    }
                    List productDetailsParamsList = Collections.singletonList(productDetailsParamsBuilder.build());
                    Activity activity = PurchaseFlowTask.this.activity;
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList).build();

                    BillingResult billingResult2 = billingManager.billingClient.launchBillingFlow(activity, billingFlowParams);
                    // A non-OK launch is logged and reported with manager.pendingSku, not with
                    // this task's productId.
                    if (billingResult2.getResponseCode() != 0) {
                        Log.w("BillingManager", "launchBillingFlow failed, code: " + billingResult2.getResponseCode() + ", msg: " + billingResult2.getDebugMessage());
                        PurchaseResultListener purchaseResultListener = PurchaseFlowTask.this.manager.purchaseListener;
                        if (purchaseResultListener != null) {
                            purchaseResultListener.onPurchaseResult(manager.pendingSku, false);
                        }
                    }
                    return;
                } else {
                    // A failed query or an empty result reports this task's productId as not
                    // purchased.
                    PurchaseResultListener purchaseResultListener = PurchaseFlowTask.this.manager.purchaseListener;
                    if (purchaseResultListener != null) {
                        purchaseResultListener.onPurchaseResult(PurchaseFlowTask.this.productId, false);
                    }
                }
            }
        };
        this.manager.getClass();

        // The query does not run here; it is passed, together with the listener above, to
        // runWhenConnected.
        this.manager.runWhenConnected(new ProductQueryTask(this.manager, this.productType, productIds, listener));
    }
}
