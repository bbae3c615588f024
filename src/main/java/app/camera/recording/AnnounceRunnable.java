/*
 * Runnable that makes the owner page's activity root view announce the stored message to
 * accessibility services when run.
 */
package app.camera.recording;

public class AnnounceRunnable implements Runnable {
    public final CameraPage owner;
    public final String message;

    public AnnounceRunnable(CameraPage cameraPage, String param) {
        this.owner = cameraPage;
        this.message = param;
    }

    @Override
    public void run() {
        this.owner.activity.getRootView().announceForAccessibility(this.message);
    }
}
