package app.recording;

import app.callback.SettingsStore;

import java.util.Timer;

import camera.gesture.ResultCallback;
import app.camera.engine.CameraConfig;
import videoexport.PreviewSize;

public final class RecordingState {

    public CameraConfig settings;

    public Timer timer;
    public int previewWidth;
    public int previewHeight;
    public ResultCallback<String> textConsumer;

    /**
     * Any exception here is only printed. Fields not yet assigned keep their defaults, so settings
     * may be null and the preview width and height 0.
     */
    public RecordingState() {
        timer = new Timer();
        try {
            SettingsStore store = SettingsStore.Holder.Instance;
            settings = store.cameraModule.controller;
            PreviewSize previewSize = settings.getPreviewSize();
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
