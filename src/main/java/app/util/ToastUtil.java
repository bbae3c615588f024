/*
 * Shows toasts from any thread. The post methods wrap the work in runnables queued on the main
 * thread through MainThreadExecutor, and the show methods do the work there. Plain text toasts
 * reuse one textToast, while centered and custom-layout toasts cancel the previous customToast and
 * build a new one each time.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

public class ToastUtil {

    public static final Context appContext = App.appContext;

    /**
     * textToast is created and updated by the ShowToast runnables. customToast holds the latest
     * custom toast so the next one can cancel it.
     */
    public static Toast textToast;
    public static Toast customToast;

    public static void warmUp() {
    }

    public static void postToastRes(final int resId) {
        // Posting lets callers on any thread show a toast.
        MainThreadExecutor.postDelayed(new ShowToastResRunnable(Toast.LENGTH_SHORT, resId), 0L);
    }

    public static void postToastText(final CharSequence text) {
        MainThreadExecutor.postDelayed(new ShowToastRunnable(Toast.LENGTH_SHORT, text), 0L);
    }

    public static void postCenterToast(final int stringId) {
        MainThreadExecutor.postDelayed(() -> showCenterToast(stringId, Toast.LENGTH_SHORT), 0L);
    }

    public static void showCenterToast(int stringId, int duration) {
        try {
            if (customToast != null) {
                customToast.cancel();
            }
            customToast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
            // The toast_custom layout must contain a TextView with id tv_message. Otherwise the
            // lookup below fails and the exception is only printed.
            View layout = View.inflate(appContext, R.layout.toast_custom, null);
            customToast.setView(layout);
            customToast.setGravity(Gravity.CENTER, 0, 0);
            TextView messageTextView = customToast.getView().findViewById(R.id.tv_message);
            messageTextView.setText(stringId);
            customToast.setDuration(duration);
            // This later gravity call keeps the toast centered.
            customToast.setGravity(Gravity.CENTER, 0, 0);
            customToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Argument order differs from showLayoutToast: resId here is the layout id, and it is passed
     * first there.
     */
    public static void postLayoutToast(final CharSequence text, final int resId,
                                       final int duration, final int offset) {
        MainThreadExecutor.postDelayed(() -> showLayoutToast(resId, text, duration, offset), 0L);
    }
    
    public static void showLayoutToast(int layoutId, CharSequence text, int duration, int offset) {
        try {
            if (customToast != null) {
                customToast.cancel();
            }
            customToast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
            // Any layoutId given must also contain a tv_message TextView.
            View layout = View.inflate(appContext, layoutId, null);
            customToast.setView(layout);
            customToast.setGravity(Gravity.CENTER, 0, 0);
            TextView messageTextView = customToast.getView().findViewById(R.id.tv_message);
            messageTextView.setText(text);
            customToast.setDuration(duration);
            // This overrides the earlier center gravity and places the toast at the bottom, raised
            // by offset dp. For example, 64 dp at density 3 is 192 px.
            customToast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dpToPx(offset));
            customToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
}
