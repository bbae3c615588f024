/*
 * Requests details for a list of product ids of one type through the manager's billing client and
 * hands the outcome to the callback. When areProductDetailsSupported2 holds, it builds and
 * validates one product entry per id and sends a product details call; otherwise it sends a SKU
 * details call. Bad input throws IllegalArgumentException before any call is made. Client state
 * checks report through the wrapped callback instead of throwing.
 */
package app.billing2;

import android.text.TextUtils;

import com.applovin.exoplayer2.m.q_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import billing.client.ProductDetailsCall;
import billing.client.ProductDetailsTimeout;
import billing.client.SkuDetailsCall;
import billing.client.SkuDetailsTimeout;
import billing.client.SkuEntry;

import billing.internal.ImmutableListCompat;
import billing.internal.Logger2;

final public class ProductDetailsTask implements Runnable {
    public final String productType;
    public final BillingManager manager;
    public final List productIds;
    public final DetailsCallback callback;

    public void run() {
        BillingManager bm = manager;
        String typ = productType;
        List ids = productIds;
        DetailsCallback cb = callback;
        // Query product details when supported, otherwise fall back to SKU details.
        if (bm.areProductDetailsSupported2()) {
            // Each id becomes an entry with the task's type. A type of first_party, a null id or a
            // null type throws at the first offending entry.
            ArrayList prodList = new ArrayList();
            Iterator iter = ids.iterator();

            while(iter.hasNext()) {
                String id = (String)iter.next();
                com.android.billingclient.api.e_2.b_2.a_2 item = new com.android.billingclient.api.e_2.b_2.a_2();
                item.a = id;
                item.b = typ;
                String type = item.b;
                if ("first_party".equals(type)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }

                if (item.a == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }

                if (item.b == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                prodList.add(new com.android.billingclient.api.e_2.b_2(item));
            }

            com.android.billingclient.api.e_2.a_2 ser = new com.android.billingclient.api.e_2.a_2();
            // An empty id list throws here, because the loop built no entries.
            if (prodList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // Types are gathered into a set, leaving out play_pass_subs, and more than one
            // distinct type throws. For example, ids a and b with type subs give the set {subs},
            // size 1, which passes.
            final HashSet all = new HashSet();
            Iterator typesIt = prodList.iterator();
            while (typesIt.hasNext()) {
                com.android.billingclient.api.e_2.b_2 produc = (com.android.billingclient.api.e_2.b_2) typesIt.next();
                if (!"play_pass_subs".equals(produc.b)) {
                    all.add(produc.b);
                }
            }
            if (all.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }

            ser.a = ImmutableListCompat.copyOf(prodList);
            com.android.billingclient.api.a_2 bc = manager.billingClient;
            com.android.billingclient.api.e_2 det = new com.android.billingclient.api.e_2(ser);
            // Every outcome below goes to this tracker that wraps the callback: a status from f_2
            // or from bc.m, each with an empty list, or whatever the call itself reports.
            com.applovin.exoplayer2.e.b.c_2 statusAndListTracker = new com.applovin.exoplayer2.e.b.c_2(cb, 2);
            if (!bc.j()) {
                statusAndListTracker.a(com.android.billingclient.api.f_2.k, new ArrayList());
            } else if (!bc.s) {
                Logger2.warn("BillingClient", "Querying product details is not supported.");
                statusAndListTracker.a(com.android.billingclient.api.f_2.s, new ArrayList());
            } else {
                // If bc.o returns null for the call, the tracker gets bc.m with an empty list.
                if (bc.o(new ProductDetailsCall(bc, det, statusAndListTracker), 30000L, new ProductDetailsTimeout(statusAndListTracker, 0), bc.k()) == null) {
                    statusAndListTracker.a(bc.m(), new ArrayList());
                }
            }
        } else {
            // The ids are copied. This path reports with a null list where the product path
            // reports an empty one.
            ArrayList skuList = new ArrayList(ids);
            com.android.billingclient.api.a_2 bc = manager.billingClient;
            if (typ == null) {
                throw new IllegalArgumentException("SKU type must be set");
            } else {
                q_2 listene = new q_2(cb, 2);
                if (!bc.j()) {
                    listene.a(com.android.billingclient.api.f_2.k, (List)null);
                } else if (TextUtils.isEmpty(typ)) {
                    Logger2.warn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    listene.a(com.android.billingclient.api.f_2.e, (List)null);
                } else {
                    ArrayList skusWithSkuDetails = new ArrayList();
                    Iterator iterator = skuList.iterator();

                    while(iterator.hasNext()) {
                        String sku = (String)iterator.next();
                        // Any null or empty SKU throws, so no call is sent for a partly valid
                        // list.
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }

                        skusWithSkuDetails.add(new SkuEntry(sku));
                    }

                    if (bc.o(new SkuDetailsCall(bc, typ, skusWithSkuDetails, listene), 30000L, new SkuDetailsTimeout(listene, 0), bc.k()) == null) {
                        listene.a(bc.m(), (List)null);
                    }

                }
            }
        }
    }

    public ProductDetailsTask(BillingManager omanager, String productType, List productIds, DetailsCallback ocallback) {
        manager = omanager;
        this.productType = productType;
        this.productIds = productIds;
        callback = ocallback;
    }
}
