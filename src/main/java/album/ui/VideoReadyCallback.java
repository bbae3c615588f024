/*
 * Receives the video-ready result for the preview screen. It re-enables preview on every result,
 * and on the first true result posts a VideoSizeUpdater to the UI thread. done keeps later true
 * results from posting again.
 */
package album.ui;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

import camera.gesture.ResultCallback;

public final class VideoReadyCallback implements ResultCallback {

    public final AlbumPreviewActivity activity;
    public final float scale;
    public final int position;
    public boolean done;

    public VideoReadyCallback(AlbumPreviewActivity activity, float v, int position) {
        this.activity = activity;
        this.scale = v;
        this.position = position;
    }

    @Override
    public void onResult(Object o) {
        final boolean ready = (Boolean) o;
        // allowPreview is set even when the video is not ready.
        activity.allowPreview = true;
        if (ready && !done) {
            done = true;
            activity.runOnUiThread(new VideoSizeUpdater(this, scale, position));
        }
    }
}
