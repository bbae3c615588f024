/*
 * Provides a Runnable whose run returns without doing anything.
 */
package app.videoedit;

public final class EditVideoIdleTask implements Runnable {
    @Override
    public void run() {
        // Intentionally does nothing.
    }
}
