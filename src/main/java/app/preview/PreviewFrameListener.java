package app.preview;

import android.graphics.SurfaceTexture;

/**
 * Frame listener for the camera preview {@link SurfaceTexture}. Each new
 * frame schedules a render pass via {@link PreviewSurfaceView#requestRender()}.
 */
public final class PreviewFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final PreviewSurfaceView preview;

    public PreviewFrameListener(PreviewSurfaceView preview) {
        this.preview = preview;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Frames that arrive while the view has no render thread are dropped by requestRender, not
        // queued.
        preview.requestRender();
    }
}
