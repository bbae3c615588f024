/*
 * Holds the toast state shared by the toast tasks: App's context, currentToast for custom layouts
 * and textToast for plain text. Each task replaces or reuses one of these two toasts.
 */
package app.analytics;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

public final class ToastUtil {

    public static final Context appContext = App.appContext;
    public static Toast currentToast;
    public static Toast textToast;

    /**
     * Builds a centered, empty toast from the toast_custom layout. Callers find tv_message in it,
     * fill it and set their own gravity.
     */
    public static Toast createCustomToast() {
        Context context = appContext;
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View layout = View.inflate(context, R.layout.toast_custom, null);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    /**
     * Returns at once. The posted ResourceToastTask cancels any custom toast and shows the new
     * one.
     */
    public static void showToast(final int messageResId) {
        // The toast is shown later, through ThreadUtils.postOnMain.
        ThreadUtils.postOnMain(new ResourceToastTask(messageResId));
    }

}
