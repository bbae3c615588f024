// Stand-in for Play Billing's BillingClientImpl (com.android.billingclient:billing, not served here), under
// the name App gives it: called members only. There is no Play Store here, so it answers as for a user who
// has paid nothing: the connection succeeds, purchase queries return the purchases in `owned` (empty unless a
// test fills it), product queries return each asked product with a stand-in price, and every purchase flow
// ends as cancelled by the user (or, when a test has filled `owned`, as bought with those purchases).
// Results arrive on the main thread, as the library delivers them.
package store;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreClientImpl extends StoreClient {
    /** Purchases the store reports as owned; only tests put any here. */
    public static final List<Purchase> owned = new ArrayList<>();
    /** The price every queried product gets. */
    public static String price = "$2.99";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public StoreClientImpl(Object pendingPurchases, Context context, PurchasesUpdatedListener listener, StoreClient.Builder builder) {
        this.listener = listener;
    }

    public StoreClientImpl(Object pendingPurchases, Context context, StoreClient.Builder builder) {
        this(pendingPurchases, context, null, builder);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public void connect(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(0, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(ready ? 0 : -1, "");
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        main.post(() -> responseListener.onQueryPurchasesResponse(result(ready ? 0 : -1, ""), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType(), price));
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(ready ? 0 : -1, ""),
                new QueryProductDetailsResult(ready ? details : Collections.emptyList(), Collections.<UnfetchedProduct>emptyList())));
    }

    /** The flow opens fine and ends with the user cancelling it (response code 1); a test's `owned` come back bought (0). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(-1, "Service disconnected.");
        }
        List<Purchase> bought = owned.isEmpty() ? null : new ArrayList<>(owned);
        main.post(() -> listener.onPurchasesUpdated(bought == null ? result(1, "User canceled.") : result(0, ""), bought));
        return result(0, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(ready ? 0 : -1, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        main.post(() -> responseListener.onConsumeResponse(result(ready ? 0 : -1, ""), params.getPurchaseToken()));
    }
}
