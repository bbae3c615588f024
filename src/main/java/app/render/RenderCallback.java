/*
 * Adapts GLRenderView to PreviewController's renderer interface. initialize sets up the view's
 * renderParams and runs previewInitialCallback, renderFrame draws through renderParams into the
 * target, and release frees renderParams. prepare and seek do nothing, and the timestamp is not
 * used.
 */
package app.render;

import android.graphics.Rect;

import com.prilaren.zendavo.edit.gl.GLRenderView;

import app.gl.DefaultFrameBuffer;
import app.gl.FrameBufferHandle;
import app.preview.PreviewController;

public final class RenderCallback implements PreviewController.VideoRenderer {

    public final GLRenderView renderView;

    public RenderCallback(GLRenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * isInitialized reports the flag that renderParams.init sets here.
     */
    @Override
    public void initialize() {
        renderView.renderParams.init();
        Runnable callback = renderView.previewInitialCallback;
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public boolean isInitialized() {
        return renderView.renderParams.initialized;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void renderFrame(FrameBufferHandle target, long timestamp) {
        // With no render state there is nothing to draw, and the first-frame callback is held
        // back.
        if (renderView.renderParams.renderState == null) {
            return;
        }
        int x = 0;
        int y = 0;
        int width = ((DefaultFrameBuffer) target).width;
        int height = ((DefaultFrameBuffer) target).height;
        Rect viewport = renderView.renderViewport;
        // A null viewport means the whole target is drawn. render takes right and bottom edges
        // in its last two arguments, not sizes.
        if (viewport != null) {
            x = viewport.left;
            y = viewport.top;
            width = viewport.right;
            height = viewport.bottom;
        }
        renderView.renderParams.render(
                target,
                x,
                y,
                width,
                height
        );
        // firstRenderCallback runs once after the first drawn frame. surfaceAvailable is set only
        // when that callback exists, so without one the check repeats every frame.
        if (!renderView.surfaceAvailable) {
            Runnable callback = renderView.firstRenderCallback;
            if (callback != null) {
                callback.run();
                renderView.surfaceAvailable = true;
            }
        }

    }

    @Override
    public void seek(long target) {

    }

    @Override
    public void release() {
        renderView.renderParams.release();
    }
}
