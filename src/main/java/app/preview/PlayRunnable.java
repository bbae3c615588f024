/*
 * Runs on the GL thread at the start of a playback run. When all three surfaces exist, it makes
 * the EGL surface current, prepares the renderer if needed and seeks it to the start time. On any
 * failure it logs and makes the dummy surface current so the context stays bound.
 */
package app.preview;

import android.util.Log;

public final class PlayRunnable implements Runnable {
    public final PreviewController controller;
    public final long startTime;

    public PlayRunnable(PreviewController controller, long startTime) {
        this.controller = controller;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        if (controller.surface == null || controller.eglSurface == null || controller.windowSurface == null) {
            return;
        }
        try {
            controller.glEnv.makeCurrent(controller.eglSurface);
            controller.initRenderer();
            controller.renderer.seek(startTime);
        } catch (Exception e) {
            Log.e(PreviewController.TAG, "play: ", e);
            try {
                controller.glEnv.makeCurrent(controller.dummySurface);
            } catch (Throwable th) {
                Log.e(PreviewController.TAG, "play: ", th);
            }
        }
    }
}
