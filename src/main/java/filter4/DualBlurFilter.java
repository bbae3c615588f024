/*
 * Blurs in two passes that share one radius: horizontal into a temporary texture the size of the
 * source, then vertical into the destination.
 */
package filter4;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;

public final class DualBlurFilter extends GlFilter {
    public final BlurHorizontalFilter horizontalBlur = new BlurHorizontalFilter();
    public final BlurVerticalFilter verticalBlur = new BlurVerticalFilter();

    public DualBlurFilter(){
        super(true);

        horizontalBlur.radius = 5.5f;
        verticalBlur.radius = 5.5f;
    }

    @Override
    public boolean initProgram() {
        horizontalBlur.initProgram();
        verticalBlur.initProgram();
        return super.initProgram();
    }

    @Override
    public boolean renderTo(GlTexture source, GlTexture dest) {
        GlTexture blurTex = GlContextUtil.getInstance().obtainTexture(source.width, source.height);
        boolean horizontalResult = horizontalBlur.renderTo(source, blurTex);
        // Both passes run even if the first fails; the result is true only when both report
        // success.
        boolean verticalResult = verticalBlur.renderTo(blurTex, dest);
        GlContextUtil.getInstance().releaseTexture(blurTex);     // Recycle the texture
        return horizontalResult && verticalResult;
    }

    @Override
    public void updateParams(float[] params) {
        if(params.length > 0){
            // The radius is params[0] × 5.5, so 0.5 gives 2.75; the constructor's default of 5.5
            // is reached at params[0] = 1.
            float radius = (float) ((100f * params[0]) / 100.0 * 5.5);

            horizontalBlur.radius = radius;
            verticalBlur.radius = radius;
        }
    }

    @Override
    public void release() {
        super.release();
        horizontalBlur.release();
        verticalBlur.release();
    }
}
