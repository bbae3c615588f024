/*
 * Handles three click types: showing the restore-failure dialog from the billing screen, paging a
 * three-step StepDialog, and closing a TwoButtonDialog.
 */
package app.callbacks;

import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;

import app.analytics.ClickThrottle;
import app.analytics.ViewUtils;
import app.dialog.FailRestoreDialog;
import app.guide.StepDialog;
import app.analytics.Analytics;
import uninstall.dialog.TwoButtonDialog;
import uninstall.dialog.UninstallBaseDialog;

public final class SubscribeClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SubscribeClickHandler(Object target, int type) {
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
                // Fast repeated taps are dropped first. The dialog is kept in
                // activity.firstDialog, BillingDismissListener reacts to its dismissal, and the
                // analytics event is logged once it is shown.
                activity.firstDialog = new FailRestoreDialog(activity);
                activity.firstDialog.setOnDismissListener(new BillingDismissListener(activity));
                activity.firstDialog.show();

                Analytics.logBillingDialogShown();
                break;
            }
            case 1: {
                StepDialog dialog = (StepDialog) target;
                ViewUtils.setInvisibleAll(dialog.binding.pageOne, dialog.binding.pageTwo, dialog.binding.pageThree);
                // Each click hides all pages and advances step. Step 1 shows page two, step 2
                // shows page three, and 3 or more dismisses; page one is never re-shown here.
                dialog.step++;
                if (dialog.step == 1) {
                    dialog.binding.pageTwo.setVisibility(View.VISIBLE);
                } else if (dialog.step == 2) {
                    dialog.binding.pageThree.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                }
                break;
            }
            default:
                UninstallBaseDialog dialog = (TwoButtonDialog) target;
                dialog.dismiss();
        }
    }
}
