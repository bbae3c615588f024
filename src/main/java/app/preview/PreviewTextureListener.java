package app.preview;

import android.graphics.SurfaceTexture;

/**
 * Frame listener for the panorama mosaic {@link SurfaceTexture}. Same role
 * as {@link PreviewFrameListener}: each new frame schedules a render pass
 * via {@link PreviewSurfaceView#requestRender()}.
 */
public final class PreviewTextureListener implements SurfaceTexture.OnFrameAvailableListener {
    public final PreviewSurfaceView preview;

    public PreviewTextureListener(PreviewSurfaceView preview) { this.preview = preview; }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // As with the camera texture, frames that arrive while the view has no render thread are
        // never rendered.
        preview.requestRender();
    }
}
