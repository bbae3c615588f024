/*
 * Forwards each new camera frame to the renderer's EGL thread by posting an ActionTask of kind 2,
 * but ignores frames while renderer.initialized is true.
 */
package app.camera.engine;

import app.task.ActionTask;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final CameraExportEnvironment renderer;

    public FrameAvailableListener(CameraExportEnvironment renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (renderer.initialized) {
            return;
        }
        final ActionTask action = new ActionTask(2, renderer);
        renderer.egl.post(action);
    }
}
