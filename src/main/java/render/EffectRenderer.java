/*
 * Draws one video frame into a target buffer, with or without effects. A caller-supplied
 * FrameCallback draws the raw frame. With effects on, it draws into an offscreen buffer kept
 * across frames, which then goes through the colour pass, an optional flip and a final copy into
 * the target. release returns the offscreen buffer to the pool and frees all three passes.
 */
package render;

import filter3.PassthroughFilter;

import com.google.android.gms.internal.ads.Xr;

import app.adjust.AdjustRenderer;

import app.fbo.FrameBufferPool;
import app.gl.BindTarget;
import app.gl.FrameBufferTarget;
import app.gl.Texture2D;

import gl.GlTexture;

import app.filter4.FlipFilter;

import app.render.RenderState;

public final class EffectRenderer {
    public final FrameBufferPool renderer;
    public final PassthroughFilter blurPass;
    public final Xr colorPass;
    public final FlipFilter lutPass;
    public boolean enabledRenoirCc;

    public EffectRenderer(FrameBufferPool pipeline) {
        renderer = pipeline;
        blurPass = new PassthroughFilter();
        colorPass = new Xr();
        lutPass = new FlipFilter();
        // Turns on the horizontal mirror. It is applied only when enabledRenoirCc is true.
        lutPass.flipH = 1.0F;
    }

    public FrameBufferTarget buffer;
    public final void release() {
        if (buffer != null) {
            renderer.recycle(buffer);
            buffer = null;
        }
        blurPass.release();
        colorPass.b();

        lutPass.release();
    }

    public final void render(final FrameCallback decoder, RenderState settings, final BindTarget targetBuffer) {
        final int width = targetBuffer.getWidth();
        final int height = targetBuffer.getHeight();

        // Null settings or bypassFilter skip every pass and let the callback draw straight into
        // the target.
        final boolean disabledRenoir = settings == null || settings.bypassFilter;
        if (disabledRenoir) {
            decoder.onFrame(targetBuffer);
        } else {
            // The offscreen buffer is reused while the target keeps its size, and is swapped for a
            // new pooled one when either dimension changes.
            if (buffer != null && (buffer.getWidth() != width || buffer.getHeight() != height)) {
                renderer.recycle(buffer);
                buffer = null;
            }
            if (buffer == null) {
                buffer = renderer.obtain("EditVideoRenderer srcFrameBuffer", width, height);
            }
            decoder.onFrame(buffer);

            ((AdjustRenderer) colorPass.o).renderArgs = settings.adjustArgs;
            final GlTexture glTexture = colorPass.c(Texture2D.wrap(buffer.getColorAttachment().texId[0], width, height));
            final GlTexture textureCC = enabledRenoirCc ? lutPass.process(glTexture) : glTexture;
            // The processed texture is drawn into the target as is, between bind and unbind.
            targetBuffer.bind();
            blurPass.applyPassthrough(textureCC.id);
            targetBuffer.unbind();

            // release rented
            textureCC.release();
        }
    }

    /**
     * Draws the source frame into the given frame buffer.
     */
    public interface FrameCallback {
        void onFrame(BindTarget fb);
    }
}
