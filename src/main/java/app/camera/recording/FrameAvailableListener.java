/*
 * Passes each new-frame callback from the SurfaceTexture to the renderer's scheduleDraw, which
 * posts the draw to the render thread instead of drawing inside the callback.
 */
package app.camera.recording;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final VideoExportRenderer target;
    public FrameAvailableListener(final VideoExportRenderer targetIn) {
        this.target = targetIn;
    }
    @Override
    public final void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        this.target.scheduleDraw();
    }
}
