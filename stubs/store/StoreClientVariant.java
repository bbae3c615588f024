// Stand-in for Play Billing's variant BillingClientImpl (not served here), under the name App gives it.
// It answers like StoreClientImpl.
package store;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class StoreClientVariant extends StoreClientImpl {
    public StoreClientVariant(Object pendingPurchases, Context context, PurchasesUpdatedListener listener, StoreClient.Builder builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public StoreClientVariant(Object pendingPurchases, Context context, StoreClient.Builder builder) {
        super(pendingPurchases, context, builder);
    }
}
