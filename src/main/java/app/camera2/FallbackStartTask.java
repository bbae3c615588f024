/*
 * Tries to create a capture session with no surface and no high speed. Only a CameraException
 * triggers the trace print and the fallback runnable. Any other exception propagates to the
 * caller.
 */
package app.camera2;

import app.camera.CameraSession;
import java.util.Objects;

public final class FallbackStartTask implements Runnable {
    public final CameraSession camera;
    public final Runnable fallback;

    public FallbackStartTask(CameraSession camera, Runnable fallback) {
        this.camera = camera;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        CameraSession camera = this.camera;
        Runnable fallback = this.fallback;
        Objects.requireNonNull(camera);
        try {
            camera.createCaptureSession(null, false);
        } catch (CameraException e) {
            e.printStackTrace();
            fallback.run();
        }

    }
}
