/*
 * Reacts to a MediaRecorder error by stopping the session's recording on the UI thread and saving
 * a short code for the failure in the controller's preferences.
 */
package app.camera.recording;

import android.content.SharedPreferences;
import android.media.MediaRecorder;

import app.camera.core.CameraController;

public class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final RecordingSession session;

    public RecorderErrorListener(RecordingSession session) {
        this.session = session;
    }

    @Override
    public void onError(final MediaRecorder mr, final int what, final int extra) {
        // All work is posted to the activity's UI thread, where the recording is stopped before
        // the failure is recorded.
        this.session.controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RecorderErrorListener.this.session.stopRecording(false);

                CameraController cameraController = RecorderErrorListener.this.session.controller;
                // Builds error_<what>_<extra>; for example, what 100 and extra 0 give error_100_0.
                // RecorderInfoListener writes info events to the same key, so the key holds
                // whichever event came last.
                StringBuilder logtext = new StringBuilder();
                logtext.append("error_");
                logtext.append(what);
                logtext.append("_");
                logtext.append(extra);
                String error = logtext.toString();
                SharedPreferences.Editor editor = cameraController.preferences.edit();
                editor.putString("last_video_error", error);
                editor.apply();
            }
        });
    }
}
