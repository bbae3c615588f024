/*
 * Runs on the scheduler: stores the seek position as current and requests a non-playing render of
 * it, clearing pending GL work. The token passed along is always null.
 */
package app.preview;

public final class SeekRunnable implements Runnable {
    public final PreviewController controller;
    public final long seekPosition;
    public final Object token;

    public SeekRunnable(PreviewController controller, long seekPosition) {
        this.controller = controller;
        this.seekPosition = seekPosition;
        this.token = null;
    }

    @Override
    public void run() {
        controller.currentPosition = seekPosition;
        controller.requestRender(controller.currentPosition, false, true, token);
    }
}
