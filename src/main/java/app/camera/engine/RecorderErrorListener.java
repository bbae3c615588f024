/*
 * Handles a MediaRecorder error by moving to the activity's UI thread, stopping the video there,
 * and saving the error's two codes to preferences.
 */
package app.camera.engine;

import android.content.SharedPreferences;
import android.media.MediaRecorder;

import com.prilaren.zendavo.CameraController;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final CameraConfig camera;

    public RecorderErrorListener(CameraConfig cameraConfig) {
        this.camera = cameraConfig;
    }

    @Override
    public final void onError(final MediaRecorder mediaRecorder, final int i, final int i2) {
        this.camera.controller.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                CameraConfig cameraConfig = RecorderErrorListener.this.camera;
                cameraConfig.stopVideo(false);
                CameraController cameraController = cameraConfig.controller;
                cameraController.getClass();
                // For example, what 1 and extra 100 store "error_1_100" under last_video_error,
                // replacing whatever value was there before.
                String str = "error_" + i + "_" + i2;
                SharedPreferences.Editor edit = cameraController.preferences.edit();
                edit.putString("last_video_error", str);
                edit.apply();
            }
        });
    }
}
