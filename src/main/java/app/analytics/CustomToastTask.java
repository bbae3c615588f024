/*
 * Replaces the shared ToastUtil.currentToast with a new toast inflated from a layout, writes the
 * message into its tv_message view and shows it near the bottom of the screen. The constructor
 * fixes the toast_aeb layout, a short duration and a 210 dp offset.
 */
package app.analytics;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.risingcabbage.hd.camera.R;

public final class CustomToastTask implements Runnable {
    public final int layoutResId;
    public final CharSequence message;
    public final int duration;
    public final int yOffset;

    @Override
    public void run() {
        int layoutResId = this.layoutResId;
        CharSequence message = this.message;
        int duration = this.duration;
        int yOffset = this.yOffset;
        try {
            // The previous custom toast is cancelled first, so a new message does not queue behind
            // an old one.
            if (ToastUtil.currentToast != null) {
                ToastUtil.currentToast.cancel();
            }
            Context context = ToastUtil.appContext;
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            View layout = View.inflate(context, layoutResId, null);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            ToastUtil.currentToast = toast;
            // The inflated layout must contain tv_message. Without it, setText throws and the
            // catch below skips the toast.
            TextView textView = ToastUtil.currentToast.getView().findViewById(R.id.tv_message);
            textView.setText(message);
            ToastUtil.currentToast.setDuration(duration);
            // This overrides the CENTER gravity set above. The dp offset becomes pixels, so 210 dp
            // at density 2.0 is 420 px above the bottom.
            ToastUtil.currentToast.setGravity(Gravity.BOTTOM, 0, ScreenUtil.dpToPx(yOffset));
            ToastUtil.currentToast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public CustomToastTask(CharSequence message) {
        this.layoutResId = R.layout.toast_aeb;
        this.message = message;
        this.duration = Toast.LENGTH_SHORT;
        this.yOffset = 210;
    }
}
