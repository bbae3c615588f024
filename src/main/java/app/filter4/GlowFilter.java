/*
 * Glow effect: an owned BlurFilter blurs the input into a cached pooled texture, then this
 * filter's shader draws the input with the blurred copy as its second texture, scaled by an
 * intensity uniform. The blur program is built from this filter's onInit, and onDestroy frees both
 * the blur filter and the buffer.
 */
package app.filter4;

import gl.GlContext;
import gl.GlTexture;
import gl.TexturePool;
import gl.util.GlUtil;

public final class GlowFilter extends DualTextureFilter {
    public int intensityLoc = -1;
    public float intensity = 0;
    public final BlurFilter blurFilter;
    public TexturePool.PooledTexture cachedBuffer;

    public GlowFilter() {
        super(GlUtil.readShaderFromRaw(2131689512));
        BlurFilter blurFilter = new BlurFilter(GlUtil.readShaderFromRaw(2131689511));
        // Starting at -1 makes the blur's setters skip uploads until its own onInit fills these
        // locations.
        blurFilter.sizeLoc = -1;
        blurFilter.bstepLoc = -1;
        this.blurFilter = blurFilter;
    }

    @Override
    public final boolean onInit() {
        super.onInit();
        intensityLoc = getUniformLocation("intensity");
        blurFilter.initProgram();
        return true;
    }

    @Override
    public final void onDestroy() {
        // When release reaches this hook, onBeforeRelease has already set cachedBuffer to null, so
        // this branch runs only when onDestroy is called directly.
        if (cachedBuffer != null) {
            cachedBuffer.release();
        }
        blurFilter.release();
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
        // The blur buffer is reused while the input size stays the same, until
        // onBeforeRelease drops the buffer; the blur itself is redone on every call.
        if (cachedBuffer == null || cachedBuffer.width != input.width || cachedBuffer.height != input.height) {
            if (cachedBuffer != null) {
                cachedBuffer.release();
            }
            cachedBuffer = GlContext.getCurrent().obtainTexture(input.width, input.height);
        }
        blurFilter.applyFilter(input, cachedBuffer);
        return applyWithSecondTexture(input, cachedBuffer, (TexturePool.PooledTexture) output);
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            // The *100 and /100 cancel, so params[0] = 0 gives -1.5, 0.5 gives 0 and 1 gives 1.5.
            intensity = 3.0F * (params[0] * 100.0F) / 100.0F + -1.5F;
        }
    }
}
