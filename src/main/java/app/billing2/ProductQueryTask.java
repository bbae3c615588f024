package app.billing2;

import app.task.BillingCallbacks;

import com.google.android.gms.internal.play_billing.z_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Builds one product query covering every id in productIds, all of productType, and hands the
 * result to listener. Any failed check throws out of run.
 */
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
        // Throws NullPointerException here when manager is null, before any query is built.
        billingManager.getClass();

        ArrayList productDetails = new ArrayList();
        // The per-id checks run before the emptiness check below. An empty list therefore always
        // gets that message, even with a null productType.
        for (String str : (List<String>) productIds) {
            m1.h_2.b_2.a_2 builder = new m1.h_2.b_2.a_2();
            builder.a = str;
            builder.b = productType;
            if ("first_party".equals(builder.b)) {
                throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
            }
            if (builder.a == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            if (builder.b == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            }
            productDetails.add(new m1.h_2.b_2(builder));
        }

        m1.h_2.a_2 productDetailsParamsBuilder = new m1.h_2.a_2();
        if (productDetails.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet hashSet = new HashSet();
        Iterator iterator = productDetails.iterator();
        while (iterator.hasNext()) {
            m1.h_2.b_2 product = (m1.h_2.b_2) iterator.next();
            // Entries of "play_pass_subs" are left out of the same-type check. Every entry here
            // shares productType, so the check cannot fail when called from this class.
            if (!"play_pass_subs".equals(product.b)) {
                hashSet.add(product.b);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        z_2 productList = z_2.t(productDetails);
        productDetailsParamsBuilder.a = productList;
        m1.c_2 client = billingManager.billingClient;
        if (productList == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        m1.h_2 params = new m1.h_2(productDetailsParamsBuilder);

        client.c(params, new BillingCallbacks(this.listener));
    }
}
