/*
 * Turns a billing result code into UI feedback for a BillingActivity on the main thread. Code 0
 * shows a success MessageDialog and logs an event chosen by productType. Codes 1 and 2 show
 * unsupported-service toasts, and any other code shows a generic failure toast. Nothing happens
 * once the activity is gone.
 */
package app.callbacks;

import com.prilaren.zendavo.activity.BillingActivity;
import com.risingcabbage.hd.camera.R;

import java.util.Objects;

import app.analytics.Analytics;
import app.dialog.MessageDialog;
import app.analytics.ToastUtil;
import app.preset.BillingClickAction;

public final class BillingResultTask implements Runnable {
    public final BillingListener owner;
    public final int code;

    @Override
    public final void run() {
        BillingListener owner = this.owner;
        int code = this.code;
        // The task runs after the billing callback, so the activity may already be gone; in that
        // case no dialog or toast is touched.
        if (owner.activity.isActivityGone()) {
            return;
        }
        // 0: purchased, 2: Google Play unsupported, 1: billing service unsupported
        if (code == 0) {
            BillingActivity activity = owner.activity;
            Objects.requireNonNull(activity);
            MessageDialog dialog = new MessageDialog(activity);
            dialog.iconRes = R.drawable.pop_inset_succeed;
            dialog.message = activity.getString(R.string.billing_ads_removed);
            dialog.buttonText = activity.getString(R.string.billing_success_ok);
            dialog.buttonListener = new BillingClickAction(activity, 1);
            activity.resultDialog = dialog;
            dialog.show();
            // productType 0 logs one event name and every other value logs the other.
            if (owner.activity.productType == 0) {
                Analytics.logEvent("买断内购项_付费成功", "1.7");
            } else {
                Analytics.logEvent("年订阅内购项_付费成功", "1.7");
            }
        } else if (code == 2) {
            ToastUtil.showToast(R.string.billing_google_play_unspupport);
        } else if (code == 1) {
            ToastUtil.showToast(R.string.billing_google_service_unsupport);
            if (owner.activity.productType == 0) {
                Analytics.logEvent("买断内购项_付费失败_不支持谷歌服务", "1.7");
            } else {
                Analytics.logEvent("年订阅内购项_付费失败_不支持谷歌服务", "1.7");
            }
        } else {
            ToastUtil.showToast(R.string.billing_purchase_failed);
        }
    }

    public BillingResultTask(BillingListener owner, int code) {
        this.owner = owner;
        this.code = code;
    }
}
