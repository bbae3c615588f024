/*
 * Deferred task that applies the stored index through the camera's activity, reading
 * uiController.target when run rather than when built.
 */
package app.task;

import com.prilaren.zendavo.CameraController;

public final class CameraActionRunnable implements Runnable {
    public final CameraController camera;
    public final int index;

    public CameraActionRunnable(CameraController camera, int index) {
        this.camera = camera;
        this.index = index;
    }

    @Override
    public final void run() {
        camera.activity.applySetting(camera.activity.uiController.target, index);
    }
}
