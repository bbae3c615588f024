/*
 * Draws one frame on the GL thread, skipping when any surface or the GL environment is missing or
 * the size is not positive. Otherwise it makes the preview EGL surface current, prepares the
 * renderer if needed, copies the stored size onto the window frame buffer and renders the
 * requested time. Any failure is logged and the dummy surface is made current.
 */
package app.preview;

import android.util.Log;

import util.core.ThreadUtils;

public final class RenderRunnable implements Runnable {
    public final PreviewController controller;
    public final long time;
    /**
     * Holds the playing argument; clearPending is accepted but not kept.
     */
    public final boolean flag;
    public final Object token;

    public RenderRunnable(PreviewController controller, long time,
                          boolean flag, boolean clearPending, Object token) {
        super();
        this.controller = controller;
        this.time = time;
        this.flag = flag;
        this.token = token;
    }

    @Override
    public void run() {
        if (controller.surface == null || controller.eglSurface == null || controller.windowSurface == null || controller.glEnv == null || controller.surfaceWidth <= 0 || controller.surfaceHeight <= 0) {
            return;
        }

        try {
            controller.glEnv.makeCurrent(controller.eglSurface);
            controller.initRenderer();
            if (controller.surfaceWidth == 0 || controller.surfaceHeight == 0) {
                throw new RuntimeException("???");
            }
            // The size is copied on every frame, so a new size from setPreviewSurface applies
            // without rebuilding the buffer.
            controller.windowSurface.width = controller.surfaceWidth;
            controller.windowSurface.height = controller.surfaceHeight;
            controller.renderer.renderFrame(controller.windowSurface, time);
            ThreadUtils.post(new NoopRunnable(controller, time, token));
        } catch (Throwable th) {
            Log.e(PreviewController.TAG, "requestRenderToPreview: ", th);
            // fall back to the dummy surface so the context stays usable
            try {
                controller.glEnv.makeCurrent(controller.dummySurface);
            } catch (Throwable th2) {
                Log.e(PreviewController.TAG, "requestRenderToPreview: ", th2);
            }
        }
    }
}
