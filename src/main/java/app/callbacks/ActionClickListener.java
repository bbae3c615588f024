/*
 * Handles a click by running the behaviour picked by the action code given at construction, after
 * casting the stored target to the type that code expects. Code 0 starts a yearly subscription or
 * a one-time purchase from the billing screen and logs analytics. Code 1 forwards the click to a
 * menu dialog's callbacks. Code 2 steps a pro-mode dialog through its options, then completes and
 * dismisses it. Any other code focuses the text field of an uninstall input dialog. If the target
 * does not match the code, the cast throws a ClassCastException when the click arrives.
 */
package app.callbacks;

import android.view.View;

import app.analytics.ClickThrottle;
import app.analytics.ViewUtils;
import app.billing.PurchaseManager;
import app.timelapse.ProModeMenuDialog;
import app.analytics.Analytics;
import com.prilaren.zendavo.activity.DEBillingActivity;
import app.task.DialogCallbacks;
import app.dialog.MenuDialog;
import uninstall.dialog.UninstallInputDialog;

import java.util.Objects;

/**
 * Single implementation of View.OnClickListener with a numeric action code.
 */
public final class ActionClickListener
        implements View.OnClickListener {

    /**
     * Picks the switch branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(Object t, int a) {
        this.action = a;
        this.target = t;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                DEBillingActivity activity = (DEBillingActivity) target;
                Objects.requireNonNull(activity);
                // Clicks that the throttle reports as too fast within its 200L window return
                // early, so a double tap does not start two purchase flows.
                if (ClickThrottle.isFastClickWithin(200L)) return;
                // Nothing happens until one of the two plan buttons is selected. If both are
                // selected, the yearly branch wins below.
                if (!activity.binding.yearlyButton.isSelected() && !activity.binding.oneTimeButton.isSelected()) return;
                boolean yearly = activity.binding.yearlyButton.isSelected();
                BillingPurchaseListener listener = new BillingPurchaseListener(activity, yearly);
                if (yearly) {
                    // productType 3 picks the first product ID of each pair, and any other value
                    // picks the second.
                    String sub = (activity.productType == 3)
                            ? "com.cameraapp.hd.camera.yearly1"
                            : "com.cameraapp.hd.camera.yearly2";
                    PurchaseManager.Holder.INSTANCE.purchaseSubscription(activity, sub, listener);
                } else {
                    String iap = (activity.productType == 3)
                            ? "com.cameraapp.hd.camera.onetimepurchase2"
                            : "com.cameraapp.hd.camera.onetimepurchase3";
                    PurchaseManager.Holder.INSTANCE.purchaseInApp(activity, iap, listener);
                }
                // Analytics are logged only after the purchase call has been started. One event is
                // logged for the product group and one for the plan chosen.
                if (activity.productType == 3) {
                    Analytics.logEvent("1.9内购测试_组二_点击continue", "1.9");
                    if (yearly) {
                        Analytics.logEvent("1.9内购测试_组二_点击continue_年订阅", "1.9");
                    } else {
                        Analytics.logEvent("1.9内购测试_组二_点击continue_买断", "1.9");
                    }
                } else {
                    Analytics.logEvent("1.9内购测试_组三_点击continue", "1.9");
                    if (yearly) {
                        Analytics.logEvent("1.9内购测试_组三_点击continue_年订阅", "1.9");
                    } else {
                        Analytics.logEvent("1.9内购测试_组三_点击continue_买断", "1.9");
                    }
                }
                break;
            }
            case 1: {
                MenuDialog p = (MenuDialog) target;
                DialogCallbacks cb = p.dialogCallbacks;
                if (cb != null) cb.onClick(p);
                break;
            }
            case 2: {
                ProModeMenuDialog t = (ProModeMenuDialog) target;
                // 先隐藏全部
                ViewUtils.setInvisibleAll(t.binding.firstOption, t.binding.secondOption, t.binding.thirdOption);
                // After the increment, 1 reveals the second option and 2 reveals the third. Any
                // other value reports completion and dismisses, so the click after the third
                // option closes the dialog.
                t.lastIndex++;
                if (t.lastIndex == 1) {
                    t.binding.secondOption.setVisibility(View.VISIBLE);
                } else if (t.lastIndex == 2) {
                    t.binding.thirdOption.setVisibility(View.VISIBLE);
                } else {
                    // The completion listener is optional and is called with a null result. The
                    // dialog is dismissed even when the listener is null.
                    app.encode.CompletionCallback onComplete = t.resultListener;
                    if (onComplete != null) {
                        onComplete.onCompleted(null);
                    }
                    t.dismiss();
                }
                break;
            }
            default: {
                UninstallInputDialog d = (UninstallInputDialog) target;
                d.editText.requestFocus();
                break;
            }
        }
    }
}
