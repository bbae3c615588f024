/*
 * Renders one video frame through an effect chain. The caller's callback draws the source into a
 * pooled offscreen buffer, and the color pipeline applies the adjustment arguments to that
 * buffer's texture. An optional horizontal flip follows, and a plain texture filter then draws the
 * result into the target. The offscreen buffer is kept between calls until an owner recycles it
 * into the pool.
 */
package video.effect;

import app.gl.BindTarget;
import app.gl.FrameBufferTarget;
import app.gl.Texture2D;

import gl.GlContext;
import gl.GlTexture;

import app.gl.filter.SimpleTextureFilter;

import app.filter4.FlipFilter;

import app.adjust.AdjustRenderer;

import app.render2.RenderArgs;

import app.fbo.FrameBufferPool;

import com.google.android.gms.internal.ads.Xr;

public final class FrameRenderer {
    public final FrameBufferPool renderer;
    public final SimpleTextureFilter filter;
    public final Xr colorPipeline;
    public final FlipFilter blurEffect;
    /**
     * Reused across frames while the target size stays the same; it stays null until the first
     * render with adjustments.
     */
    public FrameBufferTarget frame;
    public boolean mirrored;

    public FrameRenderer(FrameBufferPool renderer) {
        this.renderer = renderer;
        this.filter = new SimpleTextureFilter();
        this.colorPipeline = new Xr();
        FlipFilter flipFilter = new FlipFilter();
        this.blurEffect = flipFilter;
        // Set once here, so the flip filter always flips horizontally whenever mirrored is set.
        flipFilter.flipH = 1.0f;
    }

    // Draws the source into an offscreen buffer, applies the adjustments and the optional flip,
    // then draws the result to the target.
    public final void render(FrameCallback callback, RenderArgs args, BindTarget target) {
        int width = target.getWidth();
        int height = target.getHeight();
        // With no arguments, or while a filter is still pending, the source goes straight to the
        // target and no effects are applied.
        if (args == null || args.filterPending) {
            callback.onFrame(target);
            return;
        }
        BindTarget current = this.frame;
        FrameBufferPool pool = this.renderer;
        // A size change, for example a 1280x720 buffer with a 1920x1080 target, returns the old
        // buffer to the pool so a matching one is obtained below.
        if (current != null && (current.getWidth() != width || this.frame.getHeight() != height)) {
            pool.recycle(this.frame);
            this.frame = null;
        }
        if (this.frame == null) {
            this.frame = pool.obtain("EditVideoRenderer srcFrameBuffer", width, height);
        }
        callback.onFrame(this.frame);
        Xr colorPipe = this.colorPipeline;
        ((AdjustRenderer) colorPipe.o).renderArgs = args.adjustArgs;
        GlTexture texture = colorPipe.c(Texture2D.wrap(this.frame.getColorAttachment().texId[0], width, height));
        if (this.mirrored) {
            texture = this.blurEffect.process(texture);
        }
        target.bind();
        this.filter.drawFrame(texture.id);
        target.unbind();
        // The texture produced by the effect chain is handed back to the current GL context once
        // it has been drawn.
        GlContext.getCurrent().releaseTexture(texture);
    }

    public interface FrameCallback {
        void onFrame(BindTarget target);
    }
}
