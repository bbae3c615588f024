/*
 * Renders one preview frame at position on the GL thread. It binds the EGL surface, sizes the
 * frame buffer to the preview and renders. It then posts an ActionTask carrying position and
 * renderTime to the main thread. Nothing happens unless every GL resource exists and both preview
 * dimensions are positive.
 */
package Q7;

import C5.ActionTask;

import L7.DefaultFrameBuffer;

import T4.MainHandlerHolder;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class PreviewRenderTask implements Runnable {
    public final PreviewController owner;
    public final long position;
    public final Long renderTime;

    public PreviewRenderTask(PreviewController controller, long l,
                             boolean flag, boolean flag1, Long long1) {
        owner = controller;
        position = l;
        renderTime = long1;
    }

    @Override
    public final void run() {
        if (owner.surface != null && owner.eglSurface != null && owner.frameBuffer != null && owner.eglCore != null && owner.previewWidth > 0 && owner.previewHeight > 0) {
            try {
                owner.eglCore.makeCurrent(owner.eglSurface);

                owner.ensureRenderer();
                DefaultFrameBuffer frameBuffer = owner.frameBuffer;
                int width = owner.previewWidth;
                int height = owner.previewHeight;
                if (width == 0 || height == 0) {
                    throw new RuntimeException("???");
                }
                // The frame buffer takes the preview size before each render, so a resize is
                // applied on the next frame.
                frameBuffer.width = width;
                frameBuffer.height = height;
                owner.renderer.render(owner.frameBuffer, position);

                ActionTask task = new ActionTask(owner, position, renderTime);
                // The main-thread Handler is created lazily on first use and then shared through
                // MainHandlerHolder.
                if (MainHandlerHolder.mainHandler == null) {
                    MainHandlerHolder.mainHandler = new Handler(Looper.getMainLooper());
                }
                MainHandlerHolder.mainHandler.postDelayed(task, 0L);

            } catch (Throwable throwable) {
                Log.e("PreviewController", "requestRenderToPreview: ", throwable);
                // On a failure the idle surface is made current, and the error is logged without
                // going back to the caller.
                try {
                    owner.eglCore.makeCurrent(owner.idleEglSurface);
                } catch (Throwable throwable4) {
                    Log.e("PreviewController", "requestRenderToPreview: ", throwable4);
                }
            }
        }
    }
}
