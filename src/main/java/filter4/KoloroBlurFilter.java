/*
 * Blurs with two shader passes, vertical into a temporary texture sized like the source and then
 * horizontal into the destination. Both passes are inner-class instances that read this filter's
 * strength as their stride, so one value controls both directions. Each pass also sends the size
 * of the texture it reads.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import java.util.Objects;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import shader.ShaderLoader;

/**
 * Modified Gaussian Blur
 */
public final class KoloroBlurFilter extends GlFilter {
    public float strength;
    public KoloroBlurPass horizontalPass;
    public KoloroBlurPass verticalPass;

    public KoloroBlurFilter(){
        super(true);
        this.horizontalPass = new KoloroBlurPass(ShaderLoader.loadShader(R.raw.koloro_blur_h_fs_zxy_11_2));
        this.verticalPass = new KoloroBlurPass(ShaderLoader.loadShader(R.raw.koloro_blur_v_fs_zxy_11_2));
    }

    @Override
    public boolean setupLocations() {
        // Fills in each pass's stride and resolution locations.
        horizontalPass.setupLocations();
        verticalPass.setupLocations();
        return true;
    }

    @Override
    public void releaseResources() {
        // Throws NullPointerException if either pass is null, before either one is released.
        Objects.requireNonNull(horizontalPass);
        Objects.requireNonNull(verticalPass);
        horizontalPass.release();
        verticalPass.release();
    }

    @Override
    public boolean renderTo(GlTexture source, GlTexture dest) {
        GlTexture blurTex = GlContextUtil.getInstance().obtainTexture(source.width, source.height);
        // && short-circuits here: if the vertical pass fails, the horizontal one is skipped, yet
        // the temporary texture is still released.
        boolean result = verticalPass.renderTo(source, blurTex) && horizontalPass.renderTo(blurTex, dest);
        GlContextUtil.getInstance().releaseTexture(blurTex);     // Recycle the texture
        return result;
    }

    public final class KoloroBlurPass extends GlFilter{
        public float width;
        public float height;

        public int strideLocation = -1;
        public int resolutionLocation = -1;


        public KoloroBlurPass(String fragmentShader) {
            super(fragmentShader);
        }

        @Override
        public boolean setupLocations() {
            strideLocation = getUniformLocation("stride");
            resolutionLocation = getUniformLocation("iResolution");
            return true;
        }

        @Override
        public void applyUniforms() {
            setFloatUniform(strideLocation, strength);
            setVec2Uniform(resolutionLocation, new float[]{width, height});
        }

        @Override
        public boolean renderTo(GlTexture source, GlTexture dest) {
            // The size is recorded from the source first; applyUniforms sends it as iResolution.
            this.width = source.width;
            this.height = source.height;
            return super.renderTo(source, dest);
        }
    }
}
