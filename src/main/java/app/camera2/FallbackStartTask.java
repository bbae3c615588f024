package app.camera2;

import java.util.Objects;

/**
 * Starts the camera with no surface and runs the fallback only if that fails.
 */
public final class FallbackStartTask implements Runnable {
    public final LegacyCameraController camera;
    public final Runnable fallback;

    public FallbackStartTask(LegacyCameraController camera, Runnable fallback) {
        this.camera = camera;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        LegacyCameraController camera = this.camera;
        Runnable fallback = this.fallback;
        Objects.requireNonNull(camera);
        try {
            camera.applySurface(null, false);
        } catch (CameraException e) {
            e.printStackTrace();
            fallback.run();
        }

    }
}
