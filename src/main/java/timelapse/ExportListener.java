/*
 * Finishes a time-lapse export once the exporter ends. It empties the frame pool, destroys the
 * encoder and resets the controller state, then acts on the error code of the end cause. Code 1000
 * saves the temporary video at path to the gallery if any frame was rendered, and always deletes
 * the temporary file. Code 1001 does nothing further, and every other code goes to the
 * controller's callback. onProgress keeps the latest duration for the length statistic.
 */
package timelapse;

import android.content.Context;

import java.io.File;

import app.album.handlers.CameraStorage;
import app.analytics.AppStoreUtils;
import app.camera.support.FileUtil;
import app.analytics.ToastUtil;
import com.prilaren.zendavo.CameraController;
import camera.gesture.ResultCallback;
import app.media2.EndCause;
import app.stats.CaptureStats;
import app.analytics.Analytics;
import com.prilaren.zendavo.App;
import com.prilaren.vavcomposition.export.ExportConfig;

public final class ExportListener implements app.media2.ExportListener {
    public final TimeLapseController controller;
    public long duration;
    public final String path;

    public ExportListener(TimeLapseController timeLapseController, String path) {
        this.controller = timeLapseController;
        this.path = path;
        this.duration = 0L;
    }

    @Override
    public final void onFinished(ExportConfig task, EndCause endCause) {
        // clear drops any queued bitmaps without recycling them. Because state becomes -1 right
        // after, later release calls recycle their bitmaps instead of queueing them.
        BitmapPool.getInstance().pool.clear();
        this.controller.encoder.destroy();
        this.controller.setState(-1);
        int i = endCause.errCode;
        if (i == 1000) {
            if (this.controller.getFrameCount() > 0) {
                CaptureStats.reportCaptureCount();
                // duration is the first onProgress argument, divided by 1,000,000 to pick the
                // bucket. For example, 5,500,000 gives 5.5, which falls in 4_6. If no progress
                // arrived it stays 0 and falls in 0_3.
                float f = this.duration * 1.0f / 1000000.0f;
                Analytics.logEvent("延时摄影_导出时长统计_" + (f < 4.0f ? "0_3" : f < 7.0f ? "4_6" : f < 10.0f ? "7_9" : "大于10s"), "1.3");
                if (!new File(CameraStorage.path).exists()) {
                    new File(CameraStorage.path).mkdirs();
                }
                Context context = AppStoreUtils.appContext;
                FileUtil.saveVideoToGallery(App.appContext, this.path, CameraStorage.getCameraDirectory(), "HDCamera_" + System.currentTimeMillis() + ".mp4");
                CameraController settingsStore = CameraController.Holder.instance;
                settingsStore.activity.postInitTask();
                settingsStore.activity.checkRateAndResearch();
            }
            // This runs even when no frame was rendered, so the temporary file is removed on every
            // 1000 result.
            FileUtil.deleteFile(new File(this.path));
        } else if (i == 1001) {
            // Not forwarded to the callback
            Context context = ToastUtil.appContext;
        } else {
            ResultCallback<EndCause> callback = this.controller.callback;
            if (callback != null) {
                callback.onResult(endCause);
            }
        }
    }

    @Override
    public final void onProgress(long duration, long current) {
        this.duration = duration;
    }
}
