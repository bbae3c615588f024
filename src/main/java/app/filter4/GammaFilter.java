/*
 * Two-pass gamma effect. A VignetteFilter2 helper, with gamma 2.2 on both its round and square
 * parts, renders the input into a cached pooled texture. This filter's shader then combines the
 * input with that result through applyWithSecondTexture, weighted by an intensity uniform. The
 * cache is reallocated only when the input size changes and is freed in onBeforeRelease.
 */
package app.filter4;

import gl.GlContext;
import com.prilaren.utils.EncryptShaderUtil;

import gl.GlTexture;
import gl.TexturePool;

public final class GammaFilter extends DualTextureFilter {
    public int intensityLoc;
    public float intensity = 1;
    public final VignetteFilter2 channelCurve  = new VignetteFilter2();
    public TexturePool.PooledTexture cachedBuffer;

    public GammaFilter() {
        super(EncryptShaderUtil.instance.getShaderStringFromRaw(2131689537));
    }

    /**
     * The results of both initProgram calls are ignored and true is returned; the 2.2 gamma values
     * are set again on each call.
     */
    @Override
    public final boolean initProgram() {
        super.initProgram();
        channelCurve.initProgram();
        channelCurve.roundVignette.gamma = 2.2f;
        channelCurve.squareVignette.gamma = 2.2f;
        return true;
    }

    @Override
    public final boolean onInit() {
        super.onInit();
        channelCurve.onInit();
        intensityLoc = getUniformLocation("intensity");
        return true;
    }

    @Override
    public final void onDestroy() {
        channelCurve.release();
        // Resets intensity to its default of 1 after the helper is released.
        intensity = 1;
    }

    @Override
    public final void onPrepareDraw() {
        super.onPrepareDraw();
        BaseFilter.setFloat(intensityLoc, intensity);
    }

    @Override
    public final void onBeforeRelease() {
        if (cachedBuffer != null) {
            cachedBuffer.release();
            cachedBuffer  = null;
        }
    }

    @Override
    public final boolean applyFilter(GlTexture input, GlTexture output) {
        if (cachedBuffer == null || cachedBuffer.width != input.width || cachedBuffer.height != input.height) {
            // The buffer is reused while the input size stays the same.
            if (cachedBuffer != null) {
                cachedBuffer.release();
            }
            cachedBuffer = GlContext.getCurrent().obtainTexture(input.width, input.height);
        }
        // As with the glow blur, the channel curve is redrawn into the buffer on every call.
        channelCurve.applyFilter(input, cachedBuffer);
        return applyWithSecondTexture(input, cachedBuffer, (TexturePool.PooledTexture) output);
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            // params[0] = 0.5 gives 50 * 0.015 + 1 = 1.75, so the range 0..1 maps to 1..2.5.
            intensity = (float) (params[0] * 100.0F * 0.014999999664723873 + 1.0);
        }
    }
}
