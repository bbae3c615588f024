/*
 * Chains three filters into one effect driven by a single blurAmount value: a strength pass, an
 * optional two-pass blur, and a dual-texture pass that combines the original input with the
 * processed result. Lifecycle calls go to whichever sub-passes are set, and onPrepareDraw copies
 * blurAmount into the strength and combine passes before each draw.
 */
package app.filter4;

import gl.GlContext;
import gl.GlTexture;
import gl.RenderTarget;
import gl.TexturePool;

public final class CompositeFilter2 extends BaseFilter {
    public float blurAmount;

    public StrengthFilter strengthPass;
    public TwoPassBlurFilter blurPass;
    public ExtendedStrengthFilter extraPass;

    @Override
    public final void release() {
        super.release();
        if (this.strengthPass != null) {
            this.strengthPass.release();
        }
        if (this.blurPass != null) {
            this.blurPass.release();
        }
        if (this.extraPass != null) {
            this.extraPass.release();
        }
    }

    @Override
    public final boolean initProgram() {
        super.initProgram();
        if (this.strengthPass != null) {
            this.strengthPass.initProgram();
        }
        if (this.blurPass != null) {
            this.blurPass.initProgram();
        }
        if (this.extraPass != null) {
            this.extraPass.initProgram();
        }
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        // Both strengthPass and extraPass must be assigned before drawing, because unlike release
        // and initProgram this writes into them without a null check.
        this.strengthPass.strength = this.blurAmount;
        this.extraPass.intensity = this.blurAmount;
    }


    /*
     * Runs the strength pass into a pooled texture, blurs that texture when
     * blurAmount is not close to zero, then combines the input with the
     * result into the output.
     */
    @Override
    public final boolean applyFilter(final GlTexture inputTexture, final GlTexture outputTexture) {
        this.onPrepareDraw();
        final RenderTarget renderTarget = GlContext.getCurrent();
        final int inputWidth = inputTexture.width;
        final int inputHeight = inputTexture.height;
        TexturePool.PooledTexture temp1 = renderTarget.obtainTexture(inputWidth, inputHeight);
        this.strengthPass.applyFilter(inputTexture, temp1);
        // Blur is skipped when blurAmount is within 0.01 of zero, e.g. 0.005 goes straight to the
        // combine step while 0.2 is blurred.
        if (!(Math.abs(this.blurAmount - 0.0f) < 0.01F)) {
            final TexturePool.PooledTexture temp2 = GlContext.getCurrent().obtainTexture(inputTexture.width, inputHeight);
            // The stride is fixed at 2, so blurAmount decides whether blurring happens, not how
            // far.
            this.blurPass.blurRadius = 2;
            this.blurPass.applyFilter(temp1, temp2);
            // The unblurred texture goes back to the pool once the blur output replaces it,
            // leaving one temporary to release after combining.
            GlContext.getCurrent().releaseTexture(temp1);
            temp1 = temp2;
        }
        // outputTexture must actually be a PooledTexture, or this cast throws ClassCastException.
        final boolean applyWithSecondTexture = this.extraPass.applyWithSecondTexture(inputTexture, temp1, (TexturePool.PooledTexture) outputTexture);
        GlContext.getCurrent().releaseTexture(temp1);
        return applyWithSecondTexture;
    }

    @Override
    public final void setParams(final float[] params) {
        if (params.length > 0) {
            // Multiplying by 100 and then by 0.01 leaves roughly params[0], e.g. 0.5 stays about
            // 0.5; an empty array leaves blurAmount unchanged.
            this.blurAmount = (float) ((params[0] * 100.0f) * (double) 0.01f + 0);
        }
    }
}
