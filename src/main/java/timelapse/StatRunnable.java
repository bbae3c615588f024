/*
 * Main-thread task with two shared instances, chosen by type. EXPORT_STAT (0) pushes the rendered
 * frame count to the main activity's count view, then calls the controller's onTick once that
 * count equals the controller's frameCount. WATERMARK_STAT, and any other type, logs one of two
 * watermark analytics events, depending on whether the current stamp text is empty.
 */
package timelapse;

import android.text.TextUtils;

import com.prilaren.zendavo.MainActivity;

import com.prilaren.zendavo.CameraController;
import app.analytics.Analytics;
import app.watermark.StampText;

public final class StatRunnable implements Runnable {
    public final int type;

    public StatRunnable(int i) {
        this.type = i;
    }

    public static final StatRunnable EXPORT_STAT = new StatRunnable(0);
    public static final StatRunnable WATERMARK_STAT = new StatRunnable(1);

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = CameraController.Holder.instance.activity;
                TimeLapseController timeLapseController = TimeLapseController.Holder.INSTANCE;
                int frameCount = timeLapseController.getFrameCount();
                mainActivity.layoutBinding.countView.updateCount(-2, frameCount);
                // onTick returns early unless the controller state is 1, so a post that arrives
                // after recording has stopped changes nothing.
                if (timeLapseController.getFrameCount() == timeLapseController.frameCount) {
                    timeLapseController.onTick();
                }
                return;
            default:
                if (TextUtils.isEmpty(StampText.currentStampText())) {
                    Analytics.logEvent("拍摄统计_水印_开启地址但没获取", "1.6");
                    return;
                } else {
                    Analytics.logEvent("拍摄统计_水印_带地址", "1.6");
                    return;
                }
        }
    }
}
