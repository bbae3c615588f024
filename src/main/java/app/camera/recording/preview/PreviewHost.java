/*
 * Contract for a preview view: it returns itself, accepts a recorder and binds a camera preview to
 * its output.
 */
package app.camera.recording.preview;

import android.media.MediaRecorder;

import app.camera.core.device.CameraPreview;

public interface PreviewHost {
    PreviewSurfaceView getView();
    void setVideoRecorder(MediaRecorder recorder);
    void setPreviewDisplay(CameraPreview preview);
}
