/*
 * Runs on the UI thread after a video becomes ready: it animates the preview view in with the same
 * scale on both axes from the stored position, then resumes playback.
 */
package album.ui;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

public final class VideoSizeUpdater implements Runnable {

    public final VideoReadyCallback owner;
    public final float scale;
    public final int position;


    public VideoSizeUpdater(VideoReadyCallback videoReadyCallback, float v, int position) {
        this.owner = videoReadyCallback;
        this.scale = v;
        this.position = position;
    }

    @Override
    public void run() {
        final AlbumPreviewActivity activity = owner.activity;
        activity.binding.videoPreviewView.animateIn(scale, scale, position, null);
        activity.binding.videoPreviewView.resume();
    }
}
