/*
 * Executor that posts each submitted task to the CameraSession's handler, so camera callbacks run
 * on that handler's thread.
 */
package app.camera;

import java.util.concurrent.Executor;

public final class ControllerExecutor implements Executor {
    public final CameraSession controller;

    public ControllerExecutor(CameraSession controller) {
        this.controller = controller;
    }

    @Override
    public void execute(Runnable runnable) {
        controller.handler.post(runnable);
    }
}
