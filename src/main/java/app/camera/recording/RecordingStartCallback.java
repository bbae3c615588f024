/*
 * Handles the end of recorder preparation, where the result is an Exception or null on success.
 * The work is posted to the main thread with no delay. There, a null result starts the recorder
 * and reports the start to the controller and the session. Any error, whether from preparation or
 * from start() itself, goes to RecordingSession.onRecordingFailed with the same recorder and
 * format.
 */
package app.camera.recording;

import android.media.MediaRecorder;

import camera.gesture.ResultCallback;
import app.util.MainThreadExecutor;

public class RecordingStartCallback implements ResultCallback {
    public final RecordingSession session;
    public final MediaRecorder recorder;
    public final boolean startOnSuccess;
    public final OutputFormat format;

    public RecordingStartCallback(RecordingSession session, MediaRecorder recorder, boolean startOnSuccess, OutputFormat format) {
        this.session = session;
        this.recorder = recorder;
        this.startOnSuccess = startOnSuccess;
        this.format = format;
    }

    @Override
    public void onResult(Object result) {
        // A null error starts the recording, otherwise the failure is handled.
        Exception error = (Exception) result;
        final MediaRecorder localRecorder = RecordingStartCallback.this.recorder;
        final boolean localStartOnSuccess = startOnSuccess;
        final OutputFormat localFormat = format;
        MainThreadExecutor.postDelayed(() -> {
            if (error == null) {
                try {
                    // Start the actual recording
                    localRecorder.start();
                    RecordingStartCallback.this.session.controller.onCaptureStarted();
                    // session.recorder is set only after start() returns and onCaptureStarted has
                    // run, so a failed start never stores this recorder in the session.
                    RecordingStartCallback.this.session.recorder = localRecorder;
                    RecordingSession.onRecordingStarted(RecordingStartCallback.this.session, localStartOnSuccess);
                } catch (Exception e) {
                    RecordingSession.onRecordingFailed(RecordingStartCallback.this.session, e, localRecorder, localFormat);
                }
            } else {
                RecordingSession.onRecordingFailed(RecordingStartCallback.this.session, error, localRecorder, localFormat);
            }
        }, 0L);
    }
}
