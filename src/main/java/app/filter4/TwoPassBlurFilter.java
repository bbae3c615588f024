/*
 * Separable blur run as two BlurPass sub-filters, vertical then horizontal, through a pooled
 * intermediate texture; both passes read the outer blurRadius as their stride. The pass fields
 * must be assigned before onInit, which initialises them, and onDestroy releases both.
 */
package app.filter4;

import gl.GlContext;
import gl.GlTexture;
import gl.TexturePool;

public final class TwoPassBlurFilter extends BaseFilter {
    /**
     * CompositeFilter2 sets this to 2 before each blur.
     */
    public float blurRadius;
    public BlurPass horizontalPass;
    public BlurPass verticalPass;

    @Override
    public final boolean onInit() {
        horizontalPass.onInit();
        verticalPass.onInit();
        return true;
    }

    @Override
    public final void onDestroy() {
        horizontalPass.release();
        verticalPass.release();
    }

    @Override
    public final boolean applyFilter(GlTexture inputTexture, GlTexture outputFrameBuffer) {
        TexturePool.PooledTexture obtain = GlContext.getCurrent().obtainTexture(inputTexture.width, inputTexture.height);
        // The && short-circuits, so a failed vertical pass skips the horizontal one; the
        // intermediate texture is released either way.
        boolean applyFilter = this.verticalPass.applyFilter(inputTexture, obtain) && this.horizontalPass.applyFilter(obtain, outputFrameBuffer);
        GlContext.getCurrent().releaseTexture(obtain);
        return applyFilter;
    }

    /**
     * An inner, non-static class, so it can read the enclosing blurRadius.
     */
    public final class BlurPass
    extends BaseFilter {
        public float width;
        public float height;
        public int strideLocation;
        public int resolutionLocation;


        public BlurPass(final String shader) {
            super(shader);
            this.strideLocation = -1;
            this.resolutionLocation = -1;
        }

        @Override
        public final boolean onInit() {
            this.strideLocation = this.getUniformLocation("stride");
            this.resolutionLocation = this.getUniformLocation("iResolution");
            return true;
        }

        @Override
        public final void onPrepareDraw() {
            BaseFilter.setFloat(this.strideLocation, TwoPassBlurFilter.this.blurRadius);
            BaseFilter.setVec2(this.resolutionLocation, new float[] { this.width, this.height });
        }

        @Override
        public final boolean applyFilter(final GlTexture inputTexture, final GlTexture outputTexture) {
            // Records the input size before delegating so onPrepareDraw uploads the current
            // resolution as iResolution.
            this.width = inputTexture.width;
            this.height = inputTexture.height;
            return super.applyFilter(inputTexture, outputTexture);
        }
    }
}
