/*
 * Runs on the main thread with a purchase result code and reports it to the user, unless the
 * billing activity is already gone.
 */
package app.callbacks;

import app.analytics.ToastUtil;
import app.preset.BillingClickAction;
import app.dialog.MessageDialog;
import app.analytics.Analytics;
import com.prilaren.zendavo.activity.CBillingActivity;
import com.risingcabbage.hd.camera.R;

public final class BillingResultTask2 implements Runnable {
    public final BillingListener2 billing;
    public final int resultCode;

    public BillingResultTask2(BillingListener2 billing, int resultCode) {
        this.billing = billing;
        this.resultCode = resultCode;
    }
    @Override
    public final void run() {
        // Nothing is shown once the activity is gone, so no dialog or toast is raised on a
        // finished screen.
        if (!billing.activity.isActivityGone()) {
            // Code 0 shows a success dialog and logs an event; 2 and 1 show the two
            // unsupported-service toasts; any other code shows the generic purchase-failed toast.
            if (resultCode == 0) {
                CBillingActivity activity = billing.activity;
                MessageDialog dialog = new MessageDialog(activity);
                dialog.iconRes = R.drawable.pop_inset_succeed;
                dialog.message = activity.getString(R.string.billing_ads_removed);
                dialog.buttonText = activity.getString(R.string.billing_success_ok);
                dialog.buttonListener = new BillingClickAction(activity, 1);
                // Kept on the activity before show() so the activity can reach the open result
                // dialog.
                activity.resultDialog = dialog;
                dialog.show();
                Analytics.sendEvent("1.9\u5185\u8d2d\u6d4b\u8bd5_\u7ec4\u4e00_\u4ed8\u8d39\u6210\u529f", "1.9");
            } else if (resultCode == 2) {
                ToastUtil.showToast(R.string.billing_google_play_unspupport);
            } else if (resultCode == 1) {
                ToastUtil.showToast(R.string.billing_google_service_unsupport);
            } else {
                ToastUtil.showToast(R.string.billing_purchase_failed);
            }
        }
    }
}
