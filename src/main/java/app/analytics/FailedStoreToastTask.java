/*
 * Shows the failed_to_store string as a short plain toast through the shared ToastUtil.textToast.
 * The toast is created on the first run; on later runs the existing one is cancelled and reused.
 */
package app.analytics;

import android.widget.Toast;

import com.risingcabbage.hd.camera.R;

public final class FailedStoreToastTask implements Runnable {
    public final int duration;
    public final int text;

    @Override
    public void run() {
        try {
            if (ToastUtil.textToast == null) {
                ToastUtil.textToast = Toast.makeText(ToastUtil.appContext, "", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.textToast.cancel();
            }
            ToastUtil.textToast.setDuration(duration);
            // This is the int overload, so the resource id is resolved to its string.
            ToastUtil.textToast.setText(text);
            ToastUtil.textToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public FailedStoreToastTask() {
        this.duration = Toast.LENGTH_SHORT;
        this.text = R.string.failed_to_store;
    }
}
