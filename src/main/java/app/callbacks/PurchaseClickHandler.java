/*
 * Handles four click types: buying the ad-free product from the billing screen, delegating to
 * ComponentClickListener, running a NoticeDialog's button action, and closing a
 * SingleButtonDialog.
 */
package app.callbacks;

import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;

import app.analytics.ClickThrottle;
import app.billing.PurchaseManager;
import app.dialog.NoticeDialog;
import app.analytics.Analytics;
import uninstall.dialog.SingleButtonDialog;
import uninstall.dialog.UninstallBaseDialog;

public final class PurchaseClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PurchaseClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BillingActivity activity = (BillingActivity) target;
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                BillingListener listener = new BillingListener(activity);
                // productType 0 selects the one-time product, and any other value the yearly
                // subscription. The id check below sends the one-time id to an in-app purchase and
                // the other to a subscription purchase. BillingListener receives the result either
                // way.
                String productId = activity.productType == 0 ? "com.risingcabbage.hd.camera.removeads" : "com.risingcabbage.hd.camera.adsyearly";
                if ("com.risingcabbage.hd.camera.removeads".equals(productId)) {
                    PurchaseManager.Holder.INSTANCE.purchaseInApp(activity, productId, listener);
                } else {
                    PurchaseManager.Holder.INSTANCE.purchaseSubscription(activity, productId, listener);
                }
                // One analytics event per click is logged after the purchase flow starts, chosen
                // by the same productType split.
                if (activity.productType == 0) {
                    Analytics.logEvent("买断内购项_点击continue", "1.7");
                } else {
                    Analytics.logEvent("年订阅内购项_点击continue", "1.7");
                }
                break;
            }
            case 1:
                new app.clicks.ComponentClickListener(1, target).onClick(view);
                break;
            case 2: {
                NoticeDialog dialog = (NoticeDialog) target;
                // Unlike ConfirmDialog, the button action runs before the dialog is dismissed. A
                // null action only dismisses.
                if (dialog.onButtonClick != null) {
                    dialog.onButtonClick.run();
                }
                dialog.dismiss();
                break;
            }
            default:
                UninstallBaseDialog dialog = (SingleButtonDialog) target;
                dialog.dismiss();
        }
    }
}
