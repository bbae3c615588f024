/*
 * Runnable that builds a capture session on a Surface, high-speed or not, and reports the outcome
 * to a RecorderStartCallback: null on success, the caught exception on failure.
 */
package app.camera;

import android.view.Surface;

import app.camera.engine.RecorderStartCallback;

public final class SurfaceTaskRunnable implements Runnable {
    public final CameraSession controller;
    public final Surface surface;
    public final boolean highSpeed;
    public final RecorderStartCallback callback;

    public SurfaceTaskRunnable(CameraSession controller, Surface surface, boolean highSpeed, RecorderStartCallback callback) {
        this.controller = controller;
        this.surface = surface;
        this.highSpeed = highSpeed;
        this.callback = callback;
    }

    @Override
    public void run() {
        Surface surface = this.surface;
        boolean highSpeed = this.highSpeed;
        RecorderStartCallback callback = this.callback;

        CameraSession controller = this.controller;
        try {
            controller.createCaptureSession(surface, highSpeed);
            // Reached only when session creation did not throw, so null signals success.
            callback.onResult(null);
        }
        catch( Exception exception ) {
            exception.printStackTrace();
            // Any Exception lands here, including one thrown by the success call above, in which
            // case the callback is invoked a second time.
            callback.onResult(exception);
        }
    }
}
