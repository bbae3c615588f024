package app.camera;

import android.view.Surface;

import app.camera.engine.RecorderStartCallback;
import app.camera.support.ThreadUtil;
import camera.gesture.ResultCallback;

/**
 * Receives the renderer's input Surface and moves capture-session creation to the main thread.
 */
public final class PreviewSurfaceCallback implements ResultCallback {
    public final CameraSession controller;
    public final boolean flag;
    public final RecorderStartCallback callback;

    public PreviewSurfaceCallback(CameraSession controller, boolean flag, RecorderStartCallback callback) {
        this.controller = controller;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        Surface surface = (Surface) result;

        CameraSession controller = this.controller;
        RecorderStartCallback callback = this.callback;
        boolean flag = this.flag;
        // The flag and recorder callback travel with the surface. Success or failure is reported
        // by SurfaceTaskRunnable.
        ThreadUtil.runOnMainThread(new SurfaceTaskRunnable(controller, surface, flag, callback));
    }
}
