/*
 * Builds one product-details query from a list of product ids that share one product type and
 * sends it asynchronously through the manager's billing client, wrapping the caller's listener in
 * BillingCallbacks so it receives the reply.
 */
package app.billing2;

import app.task.BillingCallbacks;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import store.StoreClientImpl;

public final class ProductQueryTask implements Runnable {
    public final BillingManager manager;
    public final String productType;
    public final List productIds;
    public final ProductQueryListener listener;

    public ProductQueryTask(BillingManager manager, String productType, List productIds, ProductQueryListener listener) {
        this.manager = manager;
        this.productType = productType;
        this.productIds = productIds;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BillingManager billingManager = this.manager;
        // Fails here with a NullPointerException if no manager was given.
        billingManager.getClass();

        ArrayList<QueryProductDetailsParams.Product> productDetails = new ArrayList<>();
        // Each id becomes one Product entry, and every entry is tagged with the same productType.
        for (String str : (List<String>) productIds) {
            productDetails.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(str).setProductType(productType).build());
        }
        StoreClientImpl client = billingManager.billingClient;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productDetails).build();

        // Returns at once; the listener runs later, when the reply arrives.
        client.queryProductDetailsAsync(params, new BillingCallbacks(this.listener));
    }
}
