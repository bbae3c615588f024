package app.preview;

import app.camera.engine.CameraConfig;
import callback.GlThreadTask;
import app.task.UiTask;

import egl.RenderThread;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

/**
 * SurfaceHolder callback that drives {@link PreviewSurfaceView}'s
 * lifecycle. GL work is posted to the view's render thread:
 *
 * <ul>
 *     <li>{@link #surfaceCreated} — lazily creates the render thread,
 *         then queues a {@link SurfaceInitTask} to build the GL
 *         resources.</li>
 *     <li>{@link #surfaceChanged} — queues a {@link BufferSwapTask}
 *         with the new surface size.</li>
 *     <li>{@link #surfaceDestroyed} — queues the teardown, shuts the
 *         render thread down and tells the camera controller that the
 *         preview is gone.</li>
 * </ul>
 */
public final class PreviewOwner implements SurfaceHolder.Callback {
    final PreviewSurfaceView preview;

    public PreviewOwner(PreviewSurfaceView preview) {
        this.preview = preview;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // SurfaceHolder delivers surfaceChanged after surfaceCreated, so the render thread already
        // exists here.
        preview.renderThread.post(new BufferSwapTask(this, width, height));
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The render thread lives only until surfaceDestroyed clears it, so a recreated surface
        // gets a new one.
        if (preview.renderThread == null) {
            preview.renderThread = new RenderThread("Preview Render");
        }
        preview.renderThread.post(new SurfaceInitTask(this, holder, preview.cameraController));
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (preview.renderThread != null) {
            // Teardown is queued before the handler is dropped, so it still runs on the render
            // thread.
            preview.renderThread.post(new UiTask(3, preview));
            RenderThread renderThread = preview.renderThread;
            renderThread.released = true;
            Handler handler = renderThread.handler;
            if (handler != null) {
                handler.post(new GlThreadTask(renderThread, 8));
                renderThread.handler = null;
            }
            HandlerThread handlerThread = renderThread.handlerThread;
            if (handlerThread != null) {
                // quitSafely lets the tasks already queued, teardown included, finish before the
                // looper stops.
                handlerThread.quitSafely();
                renderThread.handlerThread = null;
            }
            preview.renderThread = null;
        }
        // This runs even without a render thread, so the controller always learns that the preview
        // is gone.
        CameraConfig controller = preview.cameraController;
        controller.isPreviewReady = false;
        controller.shutdown(false, null);
    }
}
