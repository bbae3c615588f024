/*
 * Routes two result callbacks to a target cast per call. A billing product query fills the
 * PurchaseManager's price fields. A non-zero integer result on a MainActivity shows the feedback
 * dialog, which is created once, cached on the activity and reused later. Its confirm button goes
 * to ListenerAdapter, which dismisses it and opens app settings.
 */
package app.dispatch;

import android.util.Log;

import app.analytics.PermissionHelper;
import app.billing.PurchaseManager;
import app.billing2.ProductInfo;
import app.billing2.ProductQueryListener;
import com.android.billingclient.api.BillingResult;
import uninstall.adapter.ProblemAdapter;
import app.ui.UiCallback;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.dialog.FeedbackDialog;

import java.util.ArrayList;
import java.util.List;

public final class StartupCallback
        implements PermissionHelper.PermissionCallback, ProductQueryListener, ProblemAdapter.Listener {
    public final Object target;

    public StartupCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(BillingResult result, ArrayList list) {
        PurchaseManager manager = (PurchaseManager) this.target;
        // Response code 0 is the billing library's OK. Any other code, or a null result, leaves
        // every price unchanged and the price callback silent.
        if (result != null && result.getResponseCode() == 0) {
            ArrayList products = (ArrayList) list;
            // An empty list also skips the callback. onPricesLoaded fires whenever at least one
            // product came back, even if none of the ids matched.
            if (!products.isEmpty()) {
                for (ProductInfo product : (ArrayList<ProductInfo>) products) {
                    // Each product id is compared with the fixed ids, and its planId is stored in
                    // the matching field. Unknown ids are skipped, and a repeated id overwrites
                    // the earlier value.
                    if ("com.risingcabbage.hd.camera.adsyearly".equals(product.productId)) {
                        manager.adsYearlyPrice = product.planId;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.removeads".equals(product.productId)) {
                        manager.removeAdsPrice = product.planId;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.onetimepurchase1".equals(product.productId)) {
                        manager.oneTimePrice1 = product.planId;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.onetimepurchase2".equals(product.productId)) {
                        manager.oneTimePrice2 = product.planId;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.onetimepurchase3".equals(product.productId)) {
                        manager.oneTimePrice3 = product.planId;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.yearly1".equals(product.productId)) {
                        manager.yearlyPrice1 = product.planId;
                        continue;
                    }
                    if ("com.risingcabbage.hd.camera.yearly2".equals(product.productId)) {
                        manager.yearlyPrice2 = product.planId;
                    }
                }
                PurchaseManager.PriceCallback callback = manager.priceCallback;
                if (callback != null) {
                    callback.onPricesLoaded();
                }
            }
        }
    }

    @Override
    public final void onResult(int result) {
        MainActivity activity = (MainActivity) this.target;
        // A result of zero does nothing.
        if (result != 0) {
            // Listeners are wired only when the dialog is first created, so later calls reuse the
            // same dialog and callbacks.
            if (activity.feedbackDialog == null) {
                FeedbackDialog dialog = new FeedbackDialog(activity);
                dialog.laterListener = new UiCallback(activity, 1);
                dialog.closeListener = new UiCallback(activity, 3);
                dialog.confirmListener = new ListenerAdapter(activity);
                activity.feedbackDialog = dialog;
            }
            activity.feedbackDialog.show();
        }
    }
}
