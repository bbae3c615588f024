/*
 * Builds a normal, not high-speed, capture session on the Surface it receives, running on the
 * caller's thread rather than the main thread.
 */
package app.camera;

import android.view.Surface;

import camera.gesture.ResultCallback;

public final class SurfaceErrorCallback implements ResultCallback {
    public final CameraSession controller;

    public SurfaceErrorCallback(CameraSession controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Object result) {
        Surface surface = (Surface) result;

        CameraSession controller = this.controller;
        try {
            controller.createCaptureSession(surface, false);
        }
        catch( Exception exception ) {
            exception.printStackTrace();
        }
    }
}
