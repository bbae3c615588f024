/*
 * Turns a billing result code into feedback on the billing screen, running on the main thread
 * after BillingStateCallback posts it. Code 0 shows a success dialog that finishes the activity
 * when its action fires. Codes 1 and 2 show restore toasts, and any other code shows a generic
 * failure toast.
 */
package app.clicks;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.BillingActivity;

import app.analytics.Analytics;
import app.camera.support.ToastUtil;
import app.dialog.InfoDialog;

public final class PurchaseResultTask implements Runnable {
    public final BillingStateCallback owner;
    public final int action;

    public PurchaseResultTask(BillingStateCallback owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        BillingActivity activity = this.owner.activity;
        boolean gone = activity.isActivityGone();

        // If the activity is gone, the result is dropped and nothing is shown or logged.
        if (!gone) {
            int action = this.action;
            if (action == 0) {
                InfoDialog dialog = new InfoDialog(activity);
                dialog.iconRes = R.drawable.vector_pay_completed;
                dialog.title = activity.getString(R.string.buy_success);
                dialog.message = activity.getString(R.string.buy_success_info);
                TaskResultCallback callback = new TaskResultCallback(activity);
                dialog.actionListener = callback;
                activity.secondDialog = dialog;
                dialog.show();

                // A productType of 0 logs one event name; any other value logs the second.
                int type = activity.productType;
                if (type == 0) {
                    Analytics.logEvent("买断内购项_付费成功", "1.7");
                } else {
                    Analytics.logEvent("年订阅内购项_付费成功", "1.7");
                }
            } else if (action == 2) {
                ToastUtil.showToast(R.string.buy_restore_no);
            } else if (action == 1) {
                ToastUtil.showToast(R.string.buy_restore_failed);

                int type = activity.productType;
                if (type == 0) {
                    Analytics.logEvent("买断内购项_付费失败_不支持谷歌服务", "1.7");
                } else {
                    Analytics.logEvent("年订阅内购项_付费失败_不支持谷歌服务", "1.7");
                }
            } else {
                // For example, action 3 or -1 reaches this toast.
                ToastUtil.showToast(R.string.buy_failed);
            }
        }
    }
}
