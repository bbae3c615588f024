/*
 * Holds one Purchase and rejects null with a NullPointerException at construction, so the purchase
 * field is never null.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;

/**
 * A non-null wrapper around a Purchase.
 */
public final class PurchaseWrapper {
    public final Purchase purchase;

    public PurchaseWrapper(Purchase purchase) {
        if(purchase == null) {
            throw new NullPointerException("purchase不可为null");
        }
        this.purchase = purchase;
    }
}
