/*
 * Base for the uninstall dialogs. It applies the CommDialog style and makes show and dismiss
 * final. Each of them skips itself when the dialog is already in the target state, or when the
 * context is an Activity that is finishing or destroyed.
 */
package uninstall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.risingcabbage.hd.camera.R;

public class UninstallBaseDialog extends Dialog {
    public final Context context;

    public UninstallBaseDialog(@NonNull Context context) {
        super(context, R.style.CommDialog);
        this.context = context;
    }

    /**
     * Any Throwable from the checks or from the framework call is logged under the
     * UninstallBaseDialog tag and not rethrown, so callers never see it.
     */
    @Override
    public final void show() {
        try {
            if (isShowing()) {
                return;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            super.show();
        } catch (Throwable e) {
            Log.e("UninstallBaseDialog", "show: " + e);
        }
    }

    @Override
    public final void dismiss() {
        try {
            if (!isShowing()) {
                return;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            }
            super.dismiss();
        } catch (Throwable e) {
            Log.e("UninstallBaseDialog", "show: " + e);
        }
    }
}
