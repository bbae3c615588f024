/*
 * Holds the toast state that ToastRunnable reads and replaces. showToast routes each request to
 * the main thread, so callers may use it from any thread.
 */
package app.camera.support;

import android.content.Context;
import android.widget.Toast;

import com.prilaren.zendavo.App;

public class ToastUtil {

    public static final Context appContext = App.appContext;
    public static Toast currentToast;
    public static Toast pendingToast;

    public static void showToast(int resId) {
        ThreadUtil.runOnMainThread(new ToastRunnable(resId));
    }
}
