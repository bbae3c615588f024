/*
 * Surface callback that ties a video preview's playback to its surface's life. Creation and every
 * size or format change call startPlayback, and destruction pauses and then releases the preview.
 */
package album.ui;

import android.view.SurfaceHolder;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback
{
    public final VideoPreviewViewNew previewView;
    
    public VideoSurfaceCallback(final VideoPreviewViewNew previewView) {
        this.previewView = previewView;
    }
    
    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        // SurfaceHolder always sends at least one change after creation, so startPlayback runs at
        // least twice for each new surface.
        this.previewView.startPlayback();
    }
    
    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        this.previewView.startPlayback();
    }
    
    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // The surface must no longer be used once this callback returns, so playback stops and the
        // preview is released here.
        final VideoPreviewViewNew previewView = this.previewView;
        previewView.pause();
        previewView.release();
    }
}
