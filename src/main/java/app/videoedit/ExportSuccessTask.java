/*
 * Finishes the export screen: sets progress to 100, logs save analytics grouped by elapsed
 * seconds, records the result as a MediaItem, and swaps the loading controls for the finished
 * ones.
 */
package app.videoedit;

import android.view.View;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.vavcomposition.export.ExportConfig;
import app.analytics.Analytics;
import app.media2.MediaItem;
import editvideo.ExportProgressListener;

public final class ExportSuccessTask implements Runnable {
    public final ExportConfig config;
    public final ExportProgressListener listener;
    public final String path;

    public ExportSuccessTask(ExportProgressListener listener, String path, ExportConfig config) {
        this.listener = listener;
        this.path = path;
        this.config = config;
    }

    @Override
    public void run() {
        final ExportVideoAndResultActivity activity = listener.activity;
        // Runs on the UI thread, as ExportProgressListener posts it.
        ExportVideoAndResultActivity.updateProgress(activity, 100);
        final long duration = config.durationUs;

        // 保存成功统计
        int seconds = Math.round((System.currentTimeMillis() - activity.startTimeMillis) / 1000f);
        if (seconds > 10) {
            Analytics.track("相册_视频_保存成功_大于10秒", "1.9");
        } else {
            Analytics.track(String.format("相册_视频_保存成功_%d秒", seconds), "1.9");
        }
        // The general success event is logged in both cases.
        Analytics.track("相册_视频_保存成功", "1.9");
        MediaItem item = new MediaItem();
        activity.exportResult = item;
        item.path = path;
        // Dividing durationUs by 1000 stores the duration in milliseconds.
        item.duration = duration / 1000L;

        activity.binding.ivResult.setVisibility(View.VISIBLE);
        activity.binding.llExportLoadingBottom.setVisibility(View.INVISIBLE);
        activity.binding.llExportFinishBottom.setVisibility(View.VISIBLE);
        activity.binding.ivPlay.setVisibility(View.VISIBLE);

        activity.binding.ivLoading.clearAnimation();
    }
}
