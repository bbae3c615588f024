/*
 * Closes either a billing screen or an uninstall screen on click, choosing by the type code given
 * at construction. Type 0 expects the billing activity and any other value the uninstall activity,
 * so a mismatched Activity fails its cast on click.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.analytics.ClickThrottle;
import app.log.DebugLog;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.uninstall.activity.UninstallActivity;

public final class ActivityCloseClickListener implements View.OnClickListener {
    public final int type;
    public final Activity activity;

    public ActivityCloseClickListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DEBillingActivity billingActivity = (DEBillingActivity) activity;
                // Only the billing close is throttled against fast repeat clicks; the uninstall
                // branch logs and finishes on every click.
                if (!ClickThrottle.isFastClick()) {
                    billingActivity.finish();
                }
                break;
            }
            default: {
                UninstallActivity uninstallActivity = (UninstallActivity) activity;
                DebugLog.log("\u9632\u5378\u8f7d\u9875\u9762_\u4e0d\u5378\u8f7d");
                uninstallActivity.finish();
                break;
            }
        }
    }
}
