/*
 * Adapts the preview controller's renderer callbacks to a GLRenderView. Setup, teardown and
 * readiness go to the view's renderParams, and each frame is drawn into the given buffer, limited
 * to renderViewport when one is set. The first-render callback runs once, after a frame is drawn.
 */
package app.render2;

import app.preview.PreviewController;

import android.graphics.Rect;

import app.gl.FrameBufferHandle;

import com.prilaren.zendavo.edit.gl.GLRenderView;

public final class RenderCallback implements PreviewController.VideoRenderer {
    public final GLRenderView renderView;

    public RenderCallback(GLRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public final boolean isInitialized() {
        return renderView.renderParams.ready;
    }

    @Override
    public final void release() {
        renderView.renderParams.release();
    }

    @Override
    public final void initialize() {
        renderView.renderParams.init();
        // Runs after renderParams.init, so the callback can rely on it being ready.
        Runnable runnable = renderView.previewInitialCallback;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void seek(long time) {
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void renderFrame(FrameBufferHandle bindTarget, long time) {
        if (renderView.renderParams.renderArgs != null) {
            int width = bindTarget.getWidth();
            int height = bindTarget.getHeight();
            int left = 0;
            int top = 0;
            Rect rect = renderView.renderViewport;
            if (rect != null) {
                left = rect.left;
                top = rect.top;
                // right and bottom go in the width and height slots because render treats those
                // arguments as the region's right and bottom edges.
                width = rect.right;
                height = rect.bottom;
            }
            renderView.renderParams.render(bindTarget, left, top, width, height);
            // hasRendered is set only when a callback actually ran, so a callback assigned later
            // still fires on the next frame.
            if (!renderView.hasRendered) {
                Runnable runnable = renderView.firstRenderCallback;
                if (runnable != null) {
                    runnable.run();
                    renderView.hasRendered = true;
                }
            }
        }
    }
}
