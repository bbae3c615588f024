/*
 * Applies a feedback effect while enabled. Each frame is brightness-adjusted, warped and blended
 * with an image kept from earlier frames, and that blend is warped back into the kept image; a
 * last pass mixes the kept image with the adjusted frame to form the output. cachedFrame persists
 * across frames until release, hasCachedFrame marks the frame in which it was obtained, and
 * disableAfterFrame turns the effect off after the current frame. When disabled, the input is
 * returned unchanged.
 */
package app.filter2;

import app.filter.BlendFilter;

import app.gl.filter.BrightnessFilter;

import gl.GlTexture;
import gl.RenderTarget;
import gl.TexturePool;

import gl.filter.ExtraShaderFilter;
import gl.filter.LuminanceFilter;
import gl.filter.PlainShaderFilter;

import pipeline.BaseGlFilter;

import resources.ResourceUtils;

import android.opengl.GLES20;

public final class BrightnessFadeFilter extends BaseGlFilter {
    /**
     * process uses all five stages when enabled, so each must be set before then.
     */
    public BlendFilter fadeStage;
    public BrightnessFilter brightnessStage;
    public PlainShaderFilter blendStage;
    public LuminanceFilter warpStage;
    public ExtraShaderFilter copyStage;

    public final ResourceUtils lock = new ResourceUtils();

    public TexturePool.PooledTexture cachedFrame;

    public boolean hasCachedFrame = false;
    public boolean enabled = false;
    public boolean disableAfterFrame = false;
    public boolean cacheInvalidated = false;

    public BrightnessFadeFilter(RenderTarget renderTarget) {
        super(renderTarget);
    }

    @Override
    public final void release() {
        super.release();
        TexturePool.PooledTexture frame = this.cachedFrame;
        if (frame != null) {
            ((RenderTarget) this.renderer).releaseTexture(frame);
            this.cachedFrame = null;
        }
        this.cacheInvalidated = false;
    }

    @Override
    public final GlTexture process(GlTexture input, int width, int height) {
        // The input is retained on entry; the enabled path releases it after the brightness pass,
        // while the disabled path returns it still retained.
        input.retain();
        if (enabled) {
            if (cachedFrame == null) {
                // The cache takes the size of the first enabled frame and is not resized for later
                // frames.
                cachedFrame = ((RenderTarget) renderer).obtainTexture(width, height);
                hasCachedFrame = true;
            }
            // Every pass follows the same order: obtain, attach, draw, bindFramebuffer, and only
            // then release the textures that pass read.
            GlTexture brightTex = ((RenderTarget) renderer).obtainTexture(width, height);
            ((RenderTarget) renderer).attachTexture(brightTex);
            BrightnessFilter brightness = brightnessStage;

            int sourceId = input.id;
            GLES20.glUseProgram(brightness.programId);
            brightness.setTexture("inputImageTexture", sourceId, 0);
            brightness.setUniform("brightness", "1f", 0.0f);
            brightness.draw();
            ((RenderTarget) renderer).bindFramebuffer();
            ((RenderTarget) renderer).releaseTexture(input);
            // A freshly created cache starts from the current frame.
            if (hasCachedFrame) {
                ((RenderTarget) renderer).attachTexture(cachedFrame);
                ExtraShaderFilter copy = copyStage;
                GLES20.glUseProgram(copy.programId);
                copy.setTexture("inputImageTexture", brightTex.id, 0);
                copy.draw();
                ((RenderTarget) renderer).bindFramebuffer();
            }
            GlTexture warpedTex = ((RenderTarget) renderer).obtainTexture(width, height);
            ((RenderTarget) renderer).attachTexture(warpedTex);
            float widthF = width;
            float heightF = height;
            warpStage.drawPass(brightTex.id, widthF, heightF, true);
            ((RenderTarget) renderer).bindFramebuffer();
            GlTexture blendedTex = ((RenderTarget) renderer).obtainTexture(width, height);
            ((RenderTarget) renderer).attachTexture(blendedTex);
            PlainShaderFilter blend = blendStage;
            // The blend reads the warped frame together with the kept image; the next pass writes
            // its warped result back into cachedFrame, which carries it into the following frame.
            int cached = cachedFrame.id;
            GLES20.glUseProgram(blend.programId);
            blend.setTexture("inputImageTexture", warpedTex.id, 0);
            blend.setTexture("inputImageTexture2", cached, 1);
            blend.drawInternal(true, true);
            ((RenderTarget) renderer).bindFramebuffer();
            ((RenderTarget) renderer).releaseTexture(warpedTex);
            ((RenderTarget) renderer).attachTexture(cachedFrame);
            warpStage.drawPass(blendedTex.id, widthF, heightF, false);
            ((RenderTarget) renderer).bindFramebuffer();
            ((RenderTarget) renderer).releaseTexture(blendedTex);
            // input now names a new output texture, and that texture is what the method returns.
            input = ((RenderTarget) renderer).obtainTexture(width, height);
            ((RenderTarget) renderer).attachTexture(input);
            BlendFilter fade = fadeStage;
            sourceId = cachedFrame.id;
            GLES20.glUseProgram(fade.programId);
            fade.setTexture("inputImageTexture", brightTex.id, 0);
            fade.setTexture("inputImageTexture2", sourceId, 1);
            fade.setUniform("opacity", "1f", 1.0f);
            fade.draw();
            ((RenderTarget) renderer).bindFramebuffer();
            ((RenderTarget) renderer).releaseTexture(brightTex);
            // disableAfterFrame takes effect only after this frame has been fully drawn.
            if (disableAfterFrame) {
                enabled = false;
            }
            if (hasCachedFrame) {
                hasCachedFrame = false;
            }
        }
        return input;
    }

}
