/*
 * Refreshes the preview after metadata loads: duration comes from the source or is 0, the position
 * resets, and the total-time label and progress are redrawn. On first load it adds a
 * VideoSurfaceCallback to the surface holder; it then calls release, runs UI task 1 when a source
 * exists, and posts TaskRunnable3 kind 2 to the surface.
 */
package album.ui;

import android.view.SurfaceView;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

import app.camera.support.ThreadUtil;
import app.export.UiTaskRunnable;
import app.screen.PreviewBinding;
import app.task.TaskRunnable3;

public final class VideoPreviewUpdateTask implements Runnable {

    public final VideoPreviewViewNew preview;

    public final boolean needsCallback;

    public VideoPreviewUpdateTask(VideoPreviewViewNew preview, boolean needsCallback) {
        this.preview = preview;
        this.needsCallback = needsCallback;
    }

    @Override
    public final void run() {
        // With no source the duration is 0, so the label and progress show an empty clip.
        preview.duration = preview.videoSource != null ? preview.videoSource.durationS : 0;
        preview.position = 0L;
        PreviewBinding binding = preview.binding;
        binding.totalTimeText.setText(VideoPreviewViewNew.formatTime(preview.duration));
        preview.updateProgress();
        SurfaceView surfaceView = binding.surfaceView;
        // Only on first load, so later loads do not add another callback to the same holder.
        if (needsCallback) {
            surfaceView.getHolder().addCallback(new VideoSurfaceCallback(preview));
        }
        preview.release();
        if (preview.videoSource != null) {
            ThreadUtil.runOnMainThread(new UiTaskRunnable(1, preview));
        }
        surfaceView.post(new TaskRunnable3(2, preview));
    }
}
