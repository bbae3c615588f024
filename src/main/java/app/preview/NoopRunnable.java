/*
 * Keeps a controller and a token, drops the time argument, and its run does nothing.
 */
package app.preview;

public final class NoopRunnable implements Runnable {
    public final PreviewController controller;
    public final Object token;

    public NoopRunnable(PreviewController controller, long time, Object token) {
        this.controller = controller;
        this.token = token;
    }

    @Override
    public void run() {
    }
}
