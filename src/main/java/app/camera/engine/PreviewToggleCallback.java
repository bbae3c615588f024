package app.camera.engine;

import app.camera.ModeChangeListener;

/**
 * Refreshes the camera controls on every preview change, whatever the flag's value.
 */
public final class PreviewToggleCallback implements ModeChangeListener.PreviewChangeListener {
    public final CameraConfig camera;

    public PreviewToggleCallback(CameraConfig cameraConfig) {
        this.camera = cameraConfig;
    }

    @Override
    public final void onPreviewChanged(boolean z) {
        this.camera.refreshControls();
    }
}
