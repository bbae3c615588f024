/*
 * Shows one custom toast. It cancels the toast held in ToastUtil.currentToast, inflates
 * R.layout.toast, sets the text from resId and shows the toast 100 dp above the bottom. It is
 * meant to run on the main thread through ToastUtil.showToast.
 */
package app.camera.support;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaren.zendavo.R;

public class ToastRunnable implements Runnable {

    public final int resId;

    public ToastRunnable(int resId) {
        this.resId = resId;
    }

    public void run() {
        int resId = this.resId;
        try {
            // Cancelling the previous toast keeps only one on screen when messages arrive quickly.
            if (ToastUtil.currentToast != null) {
                ToastUtil.currentToast.cancel();
            }

            Toast toast = Toast.makeText(ToastUtil.appContext, "", Toast.LENGTH_SHORT);
            View toastView = View.inflate(ToastUtil.appContext, R.layout.toast, null);
            toast.setView(toastView);
            // This CENTER gravity is replaced by the BOTTOM gravity set below, which decides the
            // final position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            ToastUtil.currentToast = toast;

            TextView message = toast.getView().findViewById(R.id.toast_message);
            // setText(int) resolves resId as a string resource.
            message.setText(resId);
            ToastUtil.currentToast.setDuration(Toast.LENGTH_SHORT);
            ToastUtil.currentToast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dpToPx(100));
            ToastUtil.currentToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
