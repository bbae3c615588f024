/*
 * Runnable that chooses between two tasks by kind. Kind 0 builds a capture session with no surface
 * and runs a FilterRunnable as a fallback when that throws a CameraException. Any other kind marks
 * a CameraConfig as UI-ready.
 */
package app.camera;

import android.content.Context;

import app.camera.engine.CameraConfig;
import app.camera2.CameraException;
import app.core.AppContext;
import app.task.FilterRunnable;

public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public UiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    CameraSession session = (CameraSession) first;
                    try {
                        // Passes a null surface and false for high speed; only a CameraException
                        // triggers the fallback, while other exceptions propagate out of run.
                        session.createCaptureSession(null, false);
                    } catch (CameraException e) {
                        e.printStackTrace();
                        ((FilterRunnable) second).run();
                    }
                    return;
                }
            default:
                {
                    ((CameraConfig) first).uiReady = true;
                    Context context = AppContext.context;
                    return;
                }
        }
    }
}
