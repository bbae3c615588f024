/*
 * Runs on the main thread after VideoLoadTask. It resets the duration and position display from
 * the loaded metadata and registers the surface callback on the first load only. It releases any
 * existing player, posts DispatchTask only when metadata loaded, and always posts x0_2 to the
 * surface view.
 */
package app.album.handlers;

import com.applovin.exoplayer2.a.x0_2;
import com.prilaren.zendavo.album.VideoPreviewViewNew;

import app.analytics.ThreadUtils;
import app.billing2.DispatchTask;

public final class VideoLoadedTask implements Runnable {
    /**
     * True on the first metadata load, so the surface callback is added to the holder only once.
     */
    public final boolean flag;
    public final VideoPreviewViewNew view;

    @Override
    public void run() {
        final VideoPreviewViewNew view = this.view;
        final boolean flag = this.flag;
        // Missing metadata shows a duration of 0.
        final long duration = view.mediaMetadata != null ? view.mediaMetadata.duration : 0L;
        view.totalDuration = duration;
        view.currentPosition = 0L;
        view.binding.tvDuration.setText(view.formatTime(duration));
        view.updateProgress();
        if (flag) {
            view.binding.surfaceView.getHolder().addCallback(new VideoSurfaceCallback(view));
        }
        // The old player is released before new playback work is posted, whether or not metadata
        // loaded.
        view.releasePlayer();
        if (view.mediaMetadata != null) {
            ThreadUtils.postOnMain(new DispatchTask(view, 2));
        }
        view.binding.surfaceView.post(new x0_2(view, 2));
    }

    public VideoLoadedTask(final VideoPreviewViewNew view, final boolean flag) {
        super();
        this.view = view;
        this.flag = flag;
    }
}
