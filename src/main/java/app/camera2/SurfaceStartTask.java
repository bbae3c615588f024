package app.camera2;

import android.view.Surface;

import java.util.Objects;

import camera.gesture.ResultCallback;

//surface start task
public final class SurfaceStartTask implements Runnable {
    public final LegacyCameraController camera;
    public final Surface surface;
    public final boolean highSpeed;
    public final ResultCallback callback;

    public SurfaceStartTask(LegacyCameraController camera, Surface surface, boolean highSpeed, ResultCallback callback) {
        this.camera = camera;
        this.surface = surface;
        this.highSpeed = highSpeed;
        this.callback = callback;
    }

    @Override
    public void run() {
        LegacyCameraController camera = this.camera;
        Surface surface = this.surface;
        boolean highSpeed = this.highSpeed;
        ResultCallback callback = this.callback;
        Objects.requireNonNull(camera);
        try {
            // The callback gets null on success or the thrown exception on failure, so it must not
            // be null.
            camera.applySurface(surface, highSpeed);
            callback.onResult(null);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is passed on rather than rethrown, so run itself does not fail here.
            callback.onResult(e);
        }

    }
}
