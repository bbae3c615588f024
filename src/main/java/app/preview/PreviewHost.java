package app.preview;

import android.media.MediaRecorder;

import app.camera2.CameraController;

/**
 * Contract for the view that shows the camera preview.
 */
public interface PreviewHost {

    /** Returns the view that hosts the preview. */
    PreviewSurfaceView getView();

    /**
     * Hands the current preview texture to the given camera controller.
     *
     * @param controller the camera controller; ignored when null.
     */
    void setPreviewDisplay(CameraController controller);

    /**
     * Wires the preview into a {@link MediaRecorder} for video capture.
     */
    void setVideoRecorder(MediaRecorder recorder);
}
