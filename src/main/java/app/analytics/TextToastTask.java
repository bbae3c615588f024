/*
 * Shows text in the shared ToastUtil.textToast, which is created on first use. Unlike
 * FailedStoreToastTask, it updates and shows an existing toast without cancelling it first.
 */
package app.analytics;

import android.widget.Toast;

public final class TextToastTask implements Runnable {
    public final int duration;
    public final CharSequence text;

    @Override
    public void run() {
        try {
            if (ToastUtil.textToast == null) {
                ToastUtil.textToast = Toast.makeText(ToastUtil.appContext, "", Toast.LENGTH_SHORT);
            }
            ToastUtil.textToast.setDuration(duration);
            ToastUtil.textToast.setText(text);
            ToastUtil.textToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public TextToastTask(CharSequence text) {
        duration = Toast.LENGTH_SHORT;
        this.text = text;
    }
}
