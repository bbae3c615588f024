/*
 * Posted to a listener's handler after a loop pass ends; it logs the controller's remaining loop
 * count, then calls the listener's onUpdate.
 */
package app.preview;

import android.util.Log;

public final class ListenerLogRunnable implements Runnable {
    public final PreviewController controller;
    public final PreviewController.Listener listener;

    public ListenerLogRunnable(PreviewController c, PreviewController.Listener l) {
        this.controller = c;
        this.listener = l;
    }

    @Override
    public void run() {
        Log.d(PreviewController.TAG, "run: " + controller.loopCount);
        listener.onUpdate();
    }
}
