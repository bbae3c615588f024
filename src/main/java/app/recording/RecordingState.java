/*
 * Gathers what a recording needs when the object is built: a new Timer, plus the current camera
 * configuration and its preview width and height, both read once from the shared controller
 * instance.
 */
package app.recording;

import com.prilaren.zendavo.CameraController;

import java.util.Timer;

import camera.gesture.ResultCallback;
import app.camera.engine.CameraConfig;
import app.camera2.CameraController.PreviewSize;

public final class RecordingState {

    public CameraConfig settings;

    public Timer timer;
    public int previewWidth;
    public int previewHeight;
    public ResultCallback<String> textConsumer;

    public RecordingState() {
        timer = new Timer();
        // Any failure here is only printed, so the fields not yet set stay null or 0; settings may
        // be set while the preview width and height stay 0.
        try {
            CameraController store = CameraController.Holder.instance;
            settings = store.activity.cameraConfig;
            PreviewSize previewSize = settings.getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
