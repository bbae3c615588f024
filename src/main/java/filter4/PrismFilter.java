/*
 * Draws a prism effect in two passes. First the owned PrismBlurFilter renders the source into a
 * temporary pooled texture, then this shader renders that blurred image into the destination.
 * updateParams drives both filters from one four-value parameter array, so their center, radius
 * and strength stay in step. applyUniforms derives the twelve rotation angles from rotation each
 * time it runs.
 */
package filter4;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import com.risingcabbage.hd.camera.R;
import shader.ShaderLoader;

public final class PrismFilter extends GlFilter {
    public final float[] resolution = new float[2];
    public final float[] center = new float[]{0.5f, 0.5f};
    public final float[] rotateAngles = new float[12];
    public float radius = 0f;// 缩放
    public float rotation = 0f;// 旋转

    public int resolutionHandle = -1;
    public int centerHandle = -1;
    public int radiusHandle = -1;
    public int rotateAngleHandle = -1;

    public PrismBlurFilter prismBlur;

    public PrismFilter() {
        super(ShaderLoader.load(R.raw.prism_frag_fix));
        this.prismBlur = new PrismBlurFilter();
    }

    @Override
    public final boolean setupLocations() {
        resolutionHandle = getUniformLocation("iChannelResolution");

        centerHandle = getUniformLocation("uCenter");
        rotateAngleHandle = getUniformLocation("rotateAngle");
        radiusHandle = getUniformLocation("uRadius");

        return true;
    }

    @Override
    public final void applyUniforms() {
        for (int i = 0; i < 12; ++i) {
            // Spreads twelve angles evenly across 12 * rotation, starting at -10.8 * rotation.
            // With rotation 1 the angles run from -10.8 up to 1.2 in steps of 12/11.
            rotateAngles[i] = -10.8f * rotation + i * rotation * 12f / (12 - 1);
        }
        setFloatArrayUniform(rotateAngleHandle, rotateAngles);
        setVec2Uniform(resolutionHandle, resolution);
        setVec2Uniform(centerHandle, center);
        setFloatUniform(radiusHandle, radius);
    }

    @Override
    public final boolean renderTo(GlTexture src, GlTexture dst) {
        // Taken from the source before either pass, because the blur texture below is also created
        // at that size.
        resolution[0] = src.width;
        resolution[1] = src.height;

        // 先做模糊
        final GlTexture blurTexture = GlContextUtil.getInstance()
                .obtainTexture(src.width, src.height);

        // Short-circuit: if the blur pass returns false, the prism pass is not drawn and false is
        // returned.
        boolean rt = prismBlur.renderTo(src, blurTexture) && super.renderTo(blurTexture, dst);

        // The temporary texture is handed back whether or not the passes succeeded.
        GlContextUtil.getInstance().releaseTexture(blurTexture);

        return rt;
    }

    @Override
    public final void updateParams(float[] ptValArray) {
        // Only an array of exactly four values is applied; any other length leaves every parameter
        // unchanged.
        if (ptValArray.length == 4) {
            // The arithmetic reduces to the raw first value, which also becomes the blur strength.
            rotation = (float) (ptValArray[0] * 100 / 100.0 * 1.0 + 0.0);
            prismBlur.blurStrength = rotation;

            setRadius(ptValArray[1] * 100);

            float centerX = (float) (ptValArray[2] * 100 / 100.0);
            center[0] = centerX;
            prismBlur.center[0] = centerX;

            prismBlur.center[1] = center[1] = (float) (ptValArray[3] * 100 / 100.0);
        }
    }

    public final void setRadius(double val) {
        // val arrives as slider * 100, so a slider of 0 gives radius 0.12 and 1 gives 1.0. The
        // blur uses the same radius.
        radius = (float) (0.12f + val / 100f * 0.88f);
        prismBlur.blurRadius = radius;
    }
}
