/*
 * Creates a capture session on the given surface, honouring highSpeed. It reports to the callback
 * with null on success or with the caught exception on failure.
 */
package app.camera2;

import app.camera.CameraSession;
import android.view.Surface;

import java.util.Objects;

import camera.gesture.ResultCallback;

//surface start task
public final class SurfaceStartTask implements Runnable {
    public final CameraSession camera;
    public final Surface surface;
    public final boolean highSpeed;
    public final ResultCallback callback;

    public SurfaceStartTask(CameraSession camera, Surface surface, boolean highSpeed, ResultCallback callback) {
        this.camera = camera;
        this.surface = surface;
        this.highSpeed = highSpeed;
        this.callback = callback;
    }

    @Override
    public void run() {
        CameraSession camera = this.camera;
        Surface surface = this.surface;
        boolean highSpeed = this.highSpeed;
        ResultCallback callback = this.callback;
        Objects.requireNonNull(camera);
        try {
            camera.createCaptureSession(surface, highSpeed);
            // Null signals success. If this callback call itself throws, the catch below calls the
            // callback again with that exception.
            callback.onResult(null);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(e);
        }

    }
}
