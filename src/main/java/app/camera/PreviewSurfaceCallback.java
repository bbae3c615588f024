/*
 * Receives a Surface from an asynchronous producer and passes it to a SurfaceTaskRunnable on the
 * main thread, where the capture session is built. The high-speed flag and recorder callback
 * captured at construction go along with it unchanged.
 */
package app.camera;

import android.view.Surface;

import app.camera.engine.RecorderStartCallback;
import app.camera.support.ThreadUtil;
import camera.gesture.ResultCallback;

public final class PreviewSurfaceCallback implements ResultCallback {
    public final CameraSession controller;
    public final boolean highSpeed;
    public final RecorderStartCallback callback;

    public PreviewSurfaceCallback(CameraSession controller, boolean highSpeed, RecorderStartCallback callback) {
        this.controller = controller;
        this.highSpeed = highSpeed;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        // The result has to be a Surface; any other object throws ClassCastException here, before
        // anything is posted.
        Surface surface = (Surface) result;

        CameraSession controller = this.controller;
        RecorderStartCallback callback = this.callback;
        boolean highSpeed = this.highSpeed;
        // The high-speed flag and recorder callback travel with the surface. Success or failure is
        // reported by SurfaceTaskRunnable.
        ThreadUtil.runOnMainThread(new SurfaceTaskRunnable(controller, surface, highSpeed, callback));
    }
}
