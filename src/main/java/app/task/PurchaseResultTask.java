/*
 * Applies the outcome of a billing step on the thread that runs it, with the action code picking
 * the branch. Action 0 builds a statistics map on the main activity and keeps it in one of two
 * fields depending on the yearly flag. Every other action reports a purchase or restore result on
 * the billing screen, through a dialog or a toast, and logs analytics events on success.
 */
package app.task;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.DEBillingActivity;

import app.analytics.Analytics;
import app.camera.support.ToastUtil;
import app.clicks.ActivityTask;
import app.clicks.BillingResultHandler;
import app.dialog.InfoDialog;

import java.util.LinkedHashMap;

public final class PurchaseResultTask implements Runnable {
    private static final int CACHE_PRODUCT_DETAILS = 0;

    public final Object host;
    public final int resultCode;
    public final boolean yearly;
    /**
     * Only CACHE_PRODUCT_DETAILS is special-cased; any other value takes the purchase-result path
     * with host cast to BillingResultHandler.
     */
    public final int action;

    public PurchaseResultTask(Object host, int resultCode, boolean yearly, int action) {
        this.host = host;
        this.resultCode = resultCode;
        this.yearly = yearly;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case CACHE_PRODUCT_DETAILS:
                MainActivity mainActivity;
                mainActivity = (MainActivity) host;

                LinkedHashMap statisticsData = new LinkedHashMap<>();
                // The map is filled by collectParams from the result code and yearly flag. Yearly
                // results go to The_game_ID and others to defaultParams, replacing any earlier map
                // there.
                mainActivity.collectParams(statisticsData, resultCode, yearly, true);
                if (yearly) {
                    mainActivity.The_game_ID = statisticsData;
                } else {
                    mainActivity.defaultParams = statisticsData;
                }
                return;
            default:
                DEBillingActivity activity = ((BillingResultHandler) host).activity;

                if (activity.isActivityGone()) {
                    return;
                }
                // Result codes: 0 is success, 2 and 1 get the two restore toasts, and every other
                // code, negatives included, gets the generic failure toast.
                if (resultCode == 0) {
                    InfoDialog dialog = new InfoDialog(activity);
                    dialog.iconRes = R.drawable.vector_pay_completed;
                    dialog.title = activity.getString(R.string.buy_success);
                    dialog.message = activity.getString(R.string.buy_success_info);
                    dialog.actionListener = new ActivityTask(activity);
                    activity.secondDialog = dialog;
                    dialog.show();

                    // Product type 3 picks the group-two events and every other type the
                    // group-three events. Each logs one general success event plus one for either
                    // yearly subscription or one-time purchase.
                    if (activity.productType == 3) {
                        Analytics.trackEvent("1.9内购测试_组二_付费成功", "1.9");

                        if (yearly) {
                            Analytics.trackEvent("1.9内购测试_组二_付费成功_年订阅", "1.9");
                        } else {
                            Analytics.trackEvent("1.9内购测试_组二_付费成功_买断", "1.9");
                        }
                    } else {
                        Analytics.trackEvent("1.9内购测试_组三_付费成功", "1.9");

                        if (yearly) {
                            Analytics.trackEvent("1.9内购测试_组三_付费成功_年订阅", "1.9");
                        } else {
                            Analytics.trackEvent("1.9内购测试_组三_付费成功_买断", "1.9");
                        }
                    }
                } else if (resultCode == 2) {
                    ToastUtil.showToast(R.string.buy_restore_no);
                } else if (resultCode == 1) {
                    ToastUtil.showToast(R.string.buy_restore_failed);
                } else {
                    ToastUtil.showToast(R.string.buy_failed);
                }
        }
    }
}
