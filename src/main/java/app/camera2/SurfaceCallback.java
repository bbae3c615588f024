/*
 * Receives a Surface result and posts a SurfaceStartTask to the main thread. The task carries the
 * same camera, highSpeed flag and callback, so session creation happens there instead of on the
 * thread delivering the surface.
 */
package app.camera2;

import app.camera.CameraSession;
import android.view.Surface;

import java.util.Objects;

import camera.gesture.ResultCallback;

import app.analytics.ThreadUtils;

public final class SurfaceCallback implements ResultCallback {
    public final CameraSession camera;
    public final boolean highSpeed;
    public final ResultCallback callback;

    public SurfaceCallback(CameraSession camera, boolean highSpeed, ResultCallback callback) {
        this.camera = camera;
        this.highSpeed = highSpeed;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object surface) {
        // A result that is not a Surface fails here with ClassCastException.
        Surface surface1 = (Surface) surface;
        Objects.requireNonNull(this.camera);
        ThreadUtils.postOnMain(new SurfaceStartTask(this.camera, surface1, this.highSpeed, this.callback));
    }
}
