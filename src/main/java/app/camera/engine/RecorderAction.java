package app.camera.engine;

/**
 * Recorder follow-ups run on the UI thread. Kind 0: the file reached its maximum size, so the
 * recording goes on in a new file.
 */
public final class RecorderAction implements Runnable {
    public final int kind;
    public final Object target;

    public RecorderAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                CameraConfig config = (CameraConfig) target;
                config.stopVideo(false);
                config.startVideo();
                return;
        }
    }
}
