/*
 * Base Dialog for the uninstall screens, using a fullscreen translucent style. show and dismiss
 * are guarded: each returns early when the dialog is already in the requested state, or when the
 * host Activity is finishing or destroyed. Any Throwable from either call is logged, not rethrown,
 * so callers never see an exception from them.
 */
package uninstall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.prilaren.zendavo.R;

public class BaseUninstallDialog extends Dialog {
    /**
     * The context given at construction. It is kept so the lifecycle checks in show and dismiss
     * can test it as an Activity.
     */
    public final Context context;

    public BaseUninstallDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_Translucent);
        this.context = context;
    }

    @Override
    public final void dismiss() {
        try {
            // Dismissing a dialog that isn't showing does nothing.
            if (!isShowing()) {
                return;
            }
            Context context = this.context;
            // A context that is not an Activity skips the lifecycle check and goes straight to the
            // super call.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            super.dismiss();
        } catch (Throwable th) {
            Log.e("UninstallBaseDialog", "show: " + th);
        }
    }

    @Override
    public final void show() {
        try {
            // Calling show twice does not re-show the dialog.
            if (isShowing()) {
                return;
            }
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            super.show();
        } catch (Throwable th) {
            Log.e("UninstallBaseDialog", "show: " + th);
        }
    }
}
