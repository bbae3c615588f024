package render;

import filter3.PassthroughFilter;

import colorgrade.FilterRenderer;

import app.gl.BaseTexture;
import app.gl.ColorFrameBuffer;
import app.gl.FrameBufferHandle;
import app.gl.GLTexture;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;

import filter4.FlipFilter;

import pool.RenderTargetPoolImpl;

import app.render.RenderState;

/**
 * Runs a frame through the color adjustments and an optional LUT pass, then draws the result into
 * the target.
 */
public final class EffectRenderer {
    public final RenderTargetPoolImpl renderer;
    public final PassthroughFilter blurPass;
    public final FilterRenderer colorPass;
    public final FlipFilter lutPass;
    public boolean enabledRenoirCc;

    public EffectRenderer(RenderTargetPoolImpl pipeline) {
        renderer = pipeline;
        blurPass = new PassthroughFilter();
        colorPass = new FilterRenderer();
        lutPass = new FlipFilter();
        lutPass.intensity = 1.0F;
    }

    /**
     * Scratch buffer reused across frames. It is owned here and returned to the pool on release.
     */
    public ColorFrameBuffer buffer;
    public final void release() {
        if (buffer != null) {
            // The pool must still be live here.
            renderer.recycle(buffer);
            buffer = null;
        }
        blurPass.release();
        colorPass.clear();

        lutPass.release();
    }

    public final void render(final FrameCallback decoder, RenderState settings, final FrameBufferHandle targetBuffer) {
        final int width = targetBuffer.getWidth();
        final int height = targetBuffer.getHeight();

        // Null settings or bypassFilter: the source is drawn straight into the target with no
        // scratch buffer.
        final boolean disabledRenoir = settings == null || settings.bypassFilter;
        if (disabledRenoir) {
            decoder.onFrame(targetBuffer);
        } else {
            // The scratch buffer is replaced when the target size changes, e.g. 1920x1080 to
            // 1280x720.
            if (buffer != null && (buffer.getWidth() != width || buffer.getHeight() != height)) {
                renderer.recycle(buffer);
                buffer = null;
            }
            if (buffer == null) {
                buffer = renderer.obtain(width, height, "EditVideoRenderer srcFrameBuffer");
            }
            decoder.onFrame(buffer);

            // Adjustments are set before process so this frame uses them.
            colorPass.setAdjustments(settings.adjustArgs);
            final GlTexture glTexture = colorPass.process(GLTexture.wrap(((BaseTexture) buffer.getColorAttachment()).texId[0], width, height));
            // The LUT pass runs only while the caller has set enabledRenoirCc for this frame.
            final GlTexture textureCC = enabledRenoirCc ? lutPass.process(glTexture) : glTexture;
            targetBuffer.bind();
            blurPass.applyPassthrough(textureCC.texture);
            targetBuffer.unbind();

            // release rented
            GlContextUtil.getInstance().releaseTexture(textureCC);
        }
    }

    /**
     * Draws the source frame into the given frame buffer.
     */
    public interface FrameCallback {
        /**
         * Must draw the full source frame into fb, whether fb is the target or the scratch buffer.
         */
        void onFrame(FrameBufferHandle fb);
    }
}
