/*
 * Shows a fixed English message about failed video recording in a new custom toast. It replaces
 * ToastUtil.currentToast, with a short duration and 100 dp above the bottom, as ResourceToastTask
 * does, but with literal text.
 */
package app.analytics;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.risingcabbage.hd.camera.R;

public final class VideoFailToastTask implements Runnable {
    public final CharSequence message;
    public final int duration;

    @Override
    public void run() {
        CharSequence message = this.message;
        int duration = this.duration;
        try {
            // The previous custom toast is cancelled so this message shows at once.
            if (ToastUtil.currentToast != null) {
                ToastUtil.currentToast.cancel();
            }
            ToastUtil.currentToast = ToastUtil.createCustomToast();
            TextView textView = ToastUtil.currentToast.getView().findViewById(R.id.tv_message);
            textView.setText(message);
            ToastUtil.currentToast.setDuration(duration);
            // This overrides createCustomToast's CENTER gravity. At density 2.0 the offset is 200
            // px.
            ToastUtil.currentToast.setGravity(Gravity.BOTTOM, 0, ScreenUtil.dpToPx(100));
            ToastUtil.currentToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public VideoFailToastTask() {
        this.message = "Failed to record videos. Please change the video output settings and try again.";
        this.duration = Toast.LENGTH_SHORT;
    }
}
