package app.camera.engine;

/**
 * Runs after the camera has been set up again for another photo format: the controls show the new
 * camera's state.
 */
public final class ControlCallback implements Runnable {
    public final CameraConfig config;

    public ControlCallback(CameraConfig config) {
        this.config = config;
    }

    @Override
    public void run() {
        config.refreshControls();
    }
}
