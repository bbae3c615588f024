package app.billing2;

import app.billing.BillingManager.PurchaseResultListener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.play_billing.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
        // Only "subs" and "inapp" are accepted. Anything else is logged, and purchaseListener is
        // never told.
        if (!"subs".equals(this.productType) && !"inapp".equals(this.productType)) {
            Log.w("BillingManager", "<<<<<< Invalid ProductType!! >>>>>>");
            return;
        }

        boolean subsSupported = true;
        // Unsupported subscriptions end the flow silently, without calling purchaseListener.
        if ("subs".equals(this.productType)) {
            subsSupported = this.manager.areSubscriptionsSupported2();
            if (!subsSupported) {
                return;
            }
        }

        // The query covers this single id, so only the first returned entry is used below.
        ArrayList productIds = new ArrayList(1);
        productIds.add(this.productId);

        ProductQueryListener listener = new ProductQueryListener() {
            @Override
            public final void onResult(com.android.billingclient.api.a_2 billingResult, ArrayList productDetailsList) {
                if (billingResult.a == 0 && !productDetailsList.isEmpty()) {
                    ProductInfo product = (ProductInfo)productDetailsList.get(0);
                    BillingManager billingManager = manager;
                    billingManager.getClass();
                    m1.e_2.a_2.a_3 productDetailsParamsBuilder = new m1.e_2.a_2.a_3();
                    m1.f_2 productDetails = product.productDetails;
                    productDetailsParamsBuilder.a = productDetails;

                    // The offer token from productDetails.a() is the default. A non-empty
                    // ProductInfo.offerToken replaces it below.
                    if (productDetails.a() != null) {
                        productDetails.a().getClass();
                        String offerToken = productDetails.a().b;
                        if (offerToken != null) {
                            productDetailsParamsBuilder.b = offerToken;
                        }
                    }

                    String productDetailsToken = product.offerToken;
                    boolean isEmpty = TextUtils.isEmpty((CharSequence) productDetailsToken);
                    if (!isEmpty) {
                        if (TextUtils.isEmpty((CharSequence) productDetailsToken)) {
                            throw new IllegalArgumentException("offerToken can not be empty");
                        }
                        productDetailsParamsBuilder.b = productDetailsToken;
                    }

                    if (productDetailsParamsBuilder.a == null) {
                        throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                    }

                    List productDetailsParamsList = Collections.singletonList(new m1.e_2.a_2(productDetailsParamsBuilder));
                    ArrayList mutableProductDetailsParamsList = new ArrayList(productDetailsParamsList);
                    Activity activity = PurchaseFlowTask.this.activity;
                    boolean isEmpty2 = mutableProductDetailsParamsList.isEmpty();
                    if (isEmpty2) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }

                    Iterator iterator = mutableProductDetailsParamsList.iterator();
                    while (iterator.hasNext()) {
                        m1.e_2.a_2 productDetailsParams = (m1.e_2.a_2) iterator.next();
                        if (productDetailsParams != null) {
                            continue;
                        }
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }

                    m1.e_2 billingFlowParams = new m1.e_2();
                    boolean areNotEmpty;
                    // billingFlowParams.a is true only when the first product's JSON has a
                    // non-empty "packageName".
                    areNotEmpty = !isEmpty2 && !((m1.e_2.a_2) mutableProductDetailsParamsList.get(0)).a.b.optString("packageName").isEmpty();
                    billingFlowParams.a = areNotEmpty;
                    isEmpty2 = TextUtils.isEmpty((CharSequence) null) && TextUtils.isEmpty((CharSequence) null);
                    areNotEmpty = TextUtils.isEmpty((CharSequence) null);
                    if (isEmpty2 == false && areNotEmpty == false) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    billingFlowParams.b = new m1.e_2.b_2();
                    billingFlowParams.d = new ArrayList();
                    billingFlowParams.c = z_2.t(mutableProductDetailsParamsList);


                    // billingClient is read when the details arrive, not when this task was
                    // created.
                    com.android.billingclient.api.a_2 billingResult2 = billingManager.billingClient.b(activity, billingFlowParams);
                    // A failed launch reports pendingSku, while a failed or empty query reports
                    // productId. launchPurchaseFlow sets both to the same sku, so they differ only
                    // if pendingSku changed in the meantime.
                    if (billingResult2.a != 0) {
                        Log.w("BillingManager", "launchBillingFlow failed, code: " + billingResult2.a + ", subCode: " + billingResult2.b + ", msg: " + billingResult2.c);
                        PurchaseResultListener purchaseResultListener = PurchaseFlowTask.this.manager.purchaseListener;
                        if (purchaseResultListener != null) {
                            purchaseResultListener.onPurchaseResult(manager.pendingSku, false);
                        }
                    }
                    return;
                } else {
                    // Reached on a non-zero response code or an empty details list.
                    PurchaseResultListener purchaseResultListener = PurchaseFlowTask.this.manager.purchaseListener;
                    if (purchaseResultListener != null) {
                        purchaseResultListener.onPurchaseResult(PurchaseFlowTask.this.productId, false);
                    }
                }
            }
        };
        // Throws NullPointerException here when manager is null, before any query runs.
        this.manager.getClass();

        // With a null billingClient, runWhenConnected drops this query, and no result reaches
        // purchaseListener.
        this.manager.runWhenConnected(new ProductQueryTask(this.manager, this.productType, productIds, listener));
    }
}
