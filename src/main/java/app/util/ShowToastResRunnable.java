/*
 * Shows a string-resource toast by reusing ToastUtil's shared text toast. It creates that toast on
 * first use and otherwise cancels the current one before updating it.
 */
package app.util;

import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ShowToastResRunnable implements Runnable {

    public final int duration;
    public final int resId;

    public ShowToastResRunnable(int duration, @StringRes int resId) {
        this.duration = duration;
        this.resId = resId;
    }

    @Override
    public void run() {
        // Must run on a looper thread, which ToastUtil.postToastRes ensures by posting it to the
        // main thread. Any Throwable is only printed.
        try {
            if (ToastUtil.textToast == null) {
                ToastUtil.textToast = Toast.makeText(ToastUtil.appContext, "", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.textToast.cancel();
            }
            ToastUtil.textToast.setDuration(duration);
            ToastUtil.textToast.setText(resId);
            ToastUtil.textToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
