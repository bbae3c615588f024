/*
 * Runs on a SeekBarDialog to apply a value. It first checks that the host activity is alive and
 * the dialog is still showing. If asked, it queues a failure toast on the main thread. It then
 * sets the value, shows the value text and stops the progress icon.
 */
package uninstall.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.prilaren.zendavo.R;

import measurement.ToastRunnable;

import thread.MainHandler;

public final class DialogShowRunnable implements Runnable {
    public final SeekBarDialog dialog;
    public final boolean showToast;
    public final float progress;

    public DialogShowRunnable(SeekBarDialog dialog, boolean showToast, float progress) {
        this.dialog = dialog;
        this.showToast = showToast;
        this.progress = progress;
    }

    @Override
    public final void run() {
        SeekBarDialog seekBarDialog = dialog;
        Activity activity = seekBarDialog.host;
        // If the host is gone or the dialog is closed, nothing is touched, not even the toast.
        if (activity == null || activity.isFinishing() || seekBarDialog.host.isDestroyed() || !seekBarDialog.isShowing()) {
            return;
        }
        if (showToast) {
            String text = seekBarDialog.getContext().getString(R.string.uninstall_toast_failed);
            ToastRunnable toastRunnable = new ToastRunnable(1, text);
            // lazily create the shared main-thread handler
            if (MainHandler.handler == null) {
                MainHandler.handler = new Handler(Looper.getMainLooper());
            }
            // A delay of zero still queues the toast, so it runs after the current main-thread
            // message.
            MainHandler.handler.postDelayed(toastRunnable, 0L);
        }
        seekBarDialog.updateValue(progress);
        // 0 is View.VISIBLE.
        seekBarDialog.valueText.setVisibility(0);
        // Clears the progress icon's animation and hides it.
        seekBarDialog.setIconAnimating(seekBarDialog.progressIcon, false);
    }
}
