/*
 * Switches on a type code. 0 opens the agreement page in the web detail screen from the billing
 * activity, 1 runs a confirm dialog's callback, and any other value dismisses an uninstall
 * feedback dialog.
 */
package app.callbacks;

import android.view.View;

import app.analytics.ClickThrottle;
import uninstall.dialog.UninstallBaseDialog;
import uninstall.dialog.UninstallFeedbackDialog;
import com.prilaren.zendavo.activity.DEBillingActivity;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import com.prilaren.zendavo.setting.WebDetailActivity;

public final class LinkClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public LinkClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DEBillingActivity activity = (DEBillingActivity) target;
                // Fast repeat clicks are ignored, so a burst opens the page once.
                if (!ClickThrottle.isFastClick()) {
                    WebDetailActivity.start(activity, "https://www.camera-maker.example/agreement.html", 0);
                }
                break;
            }
            case 1: {
                ConfirmDialog dialog = (ConfirmDialog) target;
                // A null callback makes the click do nothing, and this branch never dismisses the
                // dialog.
                Runnable listener = dialog.onConfirm;
                if (listener != null) {
                    listener.run();
                }
                break;
            }
            default: {
                UninstallBaseDialog dialog = (UninstallFeedbackDialog) target;
                dialog.dismiss();
                break;
            }
        }
    }
}
