/*
 * Sharpens by blurring the source with an owned DualBlurFilter and passing the source and the
 * blurred copy to a two-input unsharp-mask shader, weighted by intensity. initProgram builds both
 * programs and fixes the blur radii. renderTo re-blurs every call but reuses one pooled blur
 * texture until releaseStage returns it.
 */
package filter4;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;
import com.prilaren.utils.EncryptShaderUtil;
import com.risingcabbage.hd.camera.R;

import java.util.Objects;

/**
 * 反锐化掩膜滤镜(锐化 filter)
 */
public final class UnsharpMaskFilter extends TwoInputFilter {
    public float intensity = 1f;
    public DualBlurFilter unsharpPass = new DualBlurFilter();
    public TextureCache.PooledTexture blurTexture;
    public int intensityHandle;

    public UnsharpMaskFilter() {
        super(EncryptShaderUtil.instance.getShaderStringFromRaw(R.raw.unsharp_mask_fs));
    }

    @Override
    public final boolean initProgram() {
        super.initProgram();
        unsharpPass.initProgram();
        // Both blur directions get a radius of 2.2, set after the blur program is initialized.
        unsharpPass.horizontalBlur.radius = 2.0f * 1.1f;
        unsharpPass.verticalBlur.radius = 2.0f * 1.1f;
        return true;
    }

    @Override
    public final boolean setupLocations() {
        super.setupLocations();
        Objects.requireNonNull(unsharpPass);
        intensityHandle = getUniformLocation("intensity");
        return true;
    }

    /**
     * Releases the owned blur pass and resets intensity. The blur texture is returned in releaseStage.
     */
    @Override
    public final void releaseResources() {
        Objects.requireNonNull(unsharpPass);
        unsharpPass.release();
        intensity = 1f;
    }

    @Override
    public final void applyUniforms() {
        super.applyUniforms();
        setFloatUniform(intensityHandle, intensity);
    }

    @Override
    public final void releaseStage() {
        if (blurTexture != null) {
            blurTexture.releaseRef();
            blurTexture = null;
        }
    }

    @Override
    public final boolean renderTo(GlTexture src, GlTexture dst) {
        // Obtained once at the first source size. Unlike StructureFilter, the blur is re-rendered
        // on every call, so only the texture is reused.
        if (blurTexture == null) {
            blurTexture = (TextureCache.PooledTexture) GlContextUtil.getInstance().obtainTexture(
                    src.width, src.height);
        }
        // 做了一次模糊处理， blurTexture 被模糊处理了
        unsharpPass.renderTo(src, blurTexture);
        // The source is the first input and its blurred copy is the second.
        return drawDualInput(src, blurTexture, dst);
    }

    @Override
    public final void updateParams(float[] ptValArray) {
        if (ptValArray.length > 0) {
            // A slider value of 0 gives 1.0 and 1 gives about 2.5, since 100 * 0.015 adds 1.5. The
            // float 0.015 widened to double is not exactly 0.015.
            intensity = (float) ((1.0 + ptValArray[0] * 100 * (double) 0.015f));

        }
    }

}
