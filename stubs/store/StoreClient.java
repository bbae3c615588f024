// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing, not served here), under the
// name App gives it: only the Builder fields App sets and reads. The client itself is StoreClientImpl.
package store;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public abstract class StoreClient {

    public static final class Builder {
        public final Context context;
        public PurchasesUpdatedListener listener;
        public Object pendingPurchases;
        public boolean pendingPurchasesEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        /** The library builds its variant client only for options the app never sets. */
        public boolean useVariant() {
            return false;
        }
    }
}
