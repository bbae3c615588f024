/*
 * Handles two kinds of click: type 0 opens the privacy page from the billing screen, and any other
 * type confirms a ConfirmDialog.
 */
package app.callbacks;

import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.setting.WebDetailActivity;

import app.analytics.ClickThrottle;
import app.dialog.ConfirmDialog;

public final class DialogClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BillingActivity activity = (BillingActivity) target;
                // Fast repeated taps are ignored, so a burst opens one web screen. The last
                // argument here is 1, where the agreement link passes 0.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                WebDetailActivity.start(activity, "https://www.vendor.example/privacy.html?lan=en", 1);
                break;
            }
            default:
                ConfirmDialog dialog = (ConfirmDialog) target;
                // The dialog is dismissed before onConfirm, so the action runs with it already
                // closed. A null onConfirm just closes the dialog.
                dialog.dismiss();
                if (dialog.onConfirm != null) {
                    dialog.onConfirm.run();
                }
                break;
        }
    }
}
