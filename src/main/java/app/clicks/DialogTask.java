/*
 * Runs one of two main-thread UI updates chosen by kind. Kind 0 turns a billing result code into
 * either a success dialog or a toast on the purchasing activity. Any other kind pushes a progress
 * value into the bar of the panorama layout's progress dialog. The constructor takes value first
 * and kind second, the reverse of the field order, so PurchaseCallback passes (result, 0, this).
 * Both branches cast the untyped on field, so on must match kind.
 */
package app.clicks;

import android.app.Activity;
import android.app.Dialog;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.function.pano.PanoramaLayout;
import com.prilaren.zendavo.view.ProgressBarView;

import app.analytics.Analytics;
import app.camera.support.ToastUtil;
import app.dialog.InfoDialog;
import app.panorama.ProgressPollThread;
import app.screen.ProgressDialogBinding;

public final class DialogTask implements Runnable {

    /**
     * Selects the branch in run: 0 handles a billing result, and every other value handles
     * panorama progress.
     */
    public final int kind;

    /**
     * Kind 0 expects a PurchaseCallback and every other kind expects a ProgressPollThread; a
     * mismatch throws ClassCastException when run executes.
     */
    public final Object on;

    /**
     * Billing result code for kind 0, or the progress amount given to the bar for other kinds.
     */
    public final int value;

    public DialogTask(int value, int kind, Object on) {
        this.kind = kind;
        this.on = on;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CBillingActivity activity = ((PurchaseCallback) this.on).activity;
                // When the activity is already gone, no dialog or toast is attempted and the
                // result is dropped.
                if (!activity.isActivityGone()) {
                    int result = this.value;
                    // Result 0 shows the success dialog, 2 and 1 each have their own toast, and
                    // any other code falls through to a generic toast.
                    if (result == 0) {
                        InfoDialog dialog = new InfoDialog(activity);
                        dialog.iconRes = 2131231212;
                        dialog.title = activity.getString(2131755164);
                        dialog.message = activity.getString(2131755176);
                        // The ListenerAdapter's onAction finishes the billing activity whatever
                        // its kind, so confirming this dialog closes the activity.
                        dialog.actionListener = new ListenerAdapter(0, activity);
                        // The dialog is stored on the activity as its secondDialog before it is
                        // shown.
                        activity.secondDialog = dialog;
                        dialog.show();
                        Analytics.logEvent("1.9内购测试_组一_付费成功", "1.9");
                    } else if (result == 2) {
                        ToastUtil.showToast(2131755167);
                    } else if (result == 1) {
                        ToastUtil.showToast(2131755168);
                    } else {
                        ToastUtil.showToast(2131755175);
                    }
                }
                return;
            }
            default: {
                PanoramaLayout layout = ((ProgressPollThread) this.on).layout;
                // Progress is applied only when the layout's context is a live Activity and the
                // progress dialog exists, is showing and has a binding; otherwise the value is
                // silently dropped.
                if (layout.getContext() instanceof Activity) {
                    Activity context = (Activity) layout.getContext();
                    if (!context.isFinishing() && !context.isDestroyed()) {
                        Dialog dialog = layout.progressDialog;
                        if (dialog != null && dialog.isShowing()) {
                            ProgressDialogBinding binding = layout.progressDialog.binding;
                            if (binding != null) {
                                ((ProgressBarView) binding.bar).setProgress(this.value);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
