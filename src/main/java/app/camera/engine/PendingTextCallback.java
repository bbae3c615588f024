/*
 * On each camera state change, applies a scene mode waiting in pendingSetting at most once and
 * clears it, then updates the preview and refreshes the controls, ignoring the state flag.
 */
package app.camera.engine;

import app.camera2.CameraController;

public final class PendingTextCallback implements CameraController.StateListener {
    public final CameraConfig camera;

    public PendingTextCallback(CameraConfig cameraConfig) {
        this.camera = cameraConfig;
    }

    @Override
    public final void onStateChanged(boolean z) {
        CameraConfig cameraConfig = this.camera;
        // An empty string means nothing is pending. A pending value is kept while no camera
        // exists, so a later state change applies it.
        if (cameraConfig.pendingSetting.length() > 0 && cameraConfig.camera != null) {
            cameraConfig.camera.setSceneMode(cameraConfig.pendingSetting);
            cameraConfig.pendingSetting = "";
        }
        cameraConfig.updatePreview(false);
        cameraConfig.refreshControls();
    }
}
