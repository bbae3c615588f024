/*
 * Shows a string resource in a new custom toast that replaces ToastUtil.currentToast, for a short
 * duration and 100 dp above the bottom. ToastUtil.showToast posts it to the main thread.
 */
package app.analytics;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.risingcabbage.hd.camera.R;

public final class ResourceToastTask implements Runnable {
    public final int messageResId;
    public final int duration;

    @Override
    public void run() {
        int messageResId = this.messageResId;
        int duration = this.duration;
        try {
            // Cancelling the old toast first keeps only the newest custom toast on screen.
            if (ToastUtil.currentToast != null) {
                ToastUtil.currentToast.cancel();
            }
            ToastUtil.currentToast = ToastUtil.createCustomToast();
            TextView textView = ToastUtil.currentToast.getView().findViewById(R.id.tv_message);
            textView.setText(messageResId);
            ToastUtil.currentToast.setDuration(duration);
            // This overrides the CENTER gravity from createCustomToast. At density 3.0 the offset
            // is 300 px.
            ToastUtil.currentToast.setGravity(Gravity.BOTTOM, 0, ScreenUtil.dpToPx(100));
            ToastUtil.currentToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public ResourceToastTask(int messageResId) {
        this.messageResId = messageResId;
        this.duration = Toast.LENGTH_SHORT;
    }
}
