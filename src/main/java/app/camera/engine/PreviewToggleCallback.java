/*
 * Camera state listener that ignores the state flag and refreshes the CameraConfig's controls on
 * every change.
 */
package app.camera.engine;

import app.camera2.CameraController;

public final class PreviewToggleCallback implements CameraController.StateListener {
    public final CameraConfig camera;

    public PreviewToggleCallback(CameraConfig cameraConfig) {
        this.camera = cameraConfig;
    }

    @Override
    public final void onStateChanged(boolean z) {
        this.camera.refreshControls();
    }
}
