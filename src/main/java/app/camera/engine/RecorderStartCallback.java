/*
 * Finishes an asynchronous recorder start; a null result counts as success. On success it starts
 * the MediaRecorder, posts a UI action to the controller, stores the recorder on the CameraConfig
 * and reports the start. A non-null Exception, or one thrown while starting, goes to
 * onVideoStartFailed with the recorder.
 */
package app.camera.engine;

import android.media.MediaRecorder;

import app.task.FilterRunnable;
import camera.gesture.ResultCallback;

import com.prilaren.zendavo.CameraController;

public final class RecorderStartCallback implements ResultCallback {
    public final CameraConfig camera;
    public final MediaRecorder recorder;
    public final boolean startAfter;

    public RecorderStartCallback(CameraConfig cameraConfig, MediaRecorder mediaRecorder, boolean z, MediaProfile mediaProfile) {
        this.camera = cameraConfig;
        this.recorder = mediaRecorder;
        this.startAfter = z;
    }

    @Override
    public final void onResult(Object objectQ) {
        Exception exc = (Exception) objectQ;
        if (exc == null) {
            try {
                this.recorder.start();
                CameraController cameraController = this.camera.controller;
                cameraController.activity.runOnUiThread(new FilterRunnable(1, cameraController));
                // Assigned only after start() returns, so a recorder whose start threw is never
                // placed in mediaRecorder by this path.
                this.camera.mediaRecorder = this.recorder;
                this.camera.onVideoStarted(this.startAfter);
            } catch (Exception e) {
                this.camera.onVideoStartFailed(e, this.recorder);
            }
        } else {
            this.camera.onVideoStartFailed(exc, this.recorder);
        }
    }
}
