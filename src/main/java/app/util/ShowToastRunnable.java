/*
 * Shows a text toast through ToastUtil's shared text toast, creating it on first use. Unlike the
 * resource variant, it updates the existing toast without cancelling it first.
 */
package app.util;

import android.widget.Toast;

public final class ShowToastRunnable implements Runnable {

    public final int duration;
    public final CharSequence text;

    public ShowToastRunnable(int duration, CharSequence text) {
        this.duration = duration;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            if (ToastUtil.textToast == null) {
                ToastUtil.textToast = Toast.makeText(ToastUtil.appContext, "", Toast.LENGTH_SHORT);
            }
            ToastUtil.textToast.setDuration(duration);
            ToastUtil.textToast.setText(text);
            // ToastUtil.postToastText posts this to the main thread. A failure is printed, not
            // thrown.
            ToastUtil.textToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
