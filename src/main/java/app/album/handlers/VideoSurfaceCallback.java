/*
 * Ties the player's lifetime to the video surface. The player is prepared when the surface is
 * created or changes, and paused then released when it is destroyed. Android calls surfaceChanged
 * at least once after surfaceCreated, so preparePlayer normally runs at least twice per surface.
 */
package app.album.handlers;

import android.view.SurfaceHolder;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final VideoPreviewViewNew view;

    public VideoSurfaceCallback(final VideoPreviewViewNew view) {
        super();
        this.view = view;
    }

    public void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        final int l = VideoPreviewViewNew.PREVIEW_MODE;
        this.view.preparePlayer();
    }

    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        final int l = VideoPreviewViewNew.PREVIEW_MODE;
        this.view.preparePlayer();
    }

    /**
     * Playback is paused before the player is released.
     */
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        this.view.pause();
        this.view.releasePlayer();
    }
}
