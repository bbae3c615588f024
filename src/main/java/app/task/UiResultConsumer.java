/*
 * Handles three result types, chosen by kind. Kind 0 takes a time-lapse export end cause; for any
 * code other than 1000, it logs a failure event and posts DispatchRunnable kind 0 to the UI
 * thread. Kind 1 applies an image-quality choice in SettingActivity, storing its code and showing
 * its label. Any other kind sets a recording hint's time text.
 */
package app.task;

import android.view.KeyEvent;
import android.view.View;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.function.video.VideoRecordingTimeHintLayout;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import camera.gesture.ResultCallback;
import app.data.Request2;
import app.media2.EndCause;

public final class UiResultConsumer implements ResultCallback {
    public final int kind;
    public final KeyEvent.Callback target;

    public UiResultConsumer(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                EndCause exportResult = (EndCause) result;
                int requestCode = MainActivity.requestCode;
                MainActivity mc = (MainActivity) target;
                // Code 1000 produces no event or dialog; every other code, including 1003, goes to
                // DispatchRunnable, which picks the message.
                if (exportResult.errCode != 1000) {
                    Analytics.logEvent("延时摄影_保存失败", "1.3");
                    mc.runOnUiThread(new DispatchRunnable(0, mc, exportResult));
                }
                break;
            }
            case 1: {
                Request2 request = (Request2) result;
                SettingActivity activity = (SettingActivity) this.target;
                activity.binding.imageQualityPanel.setVisibility(View.INVISIBLE);
                CameraSettings.getInstance();
                // The stored value is the option's numeric code, while the description shows its
                // value text.
                CameraSettings.store.kv.putInt("KEY_IMAGE_QUALITY", request.code);
                activity.binding.imageQualityItem.setDesc(request.value);
                Analytics.logEvent("设置页_photo_imagequality_有修改退出", "1.6");
                break;
            }
            default: {
                final String text = (String) result;
                VideoRecordingTimeHintLayout videoRecordingTimeHintLayout = (VideoRecordingTimeHintLayout) target;
                videoRecordingTimeHintLayout.binding.timeText.setText(text);
                break;
            }
        }
    }
}
