/*
 * Darkens or lightens the edges around a center point with a one-input shader. updateParams maps
 * the slider onto a color choice and a start radius; center and end keep their values.
 * applyUniforms uploads all four vignette uniforms.
 */
package filter4;

import android.opengl.GLES20;

import shader.ShaderLoader;
import com.risingcabbage.hd.camera.R;

import java.nio.FloatBuffer;

/**
 * 晕影滤镜
 */
public final class VignetteFilter extends GlFilter {
    /**
     * color points at one of these shared arrays rather than a copy, so writing into color changes
     * the constant for every instance.
     */
    public static final float[] darkColor = new float[]{0f, 0f, 0f};
    public static final float[] lightColor = new float[]{1f, 1f, 1f};

    public float[] center = new float[]{0.5f, 0.5f};
    public float[] color = darkColor;
    public float start = 0.7f;
    public float end = 0.8f;
    public int colorHandle;
    public int centerHandle;
    public int startHandle;
    public int endHandle;

    public VignetteFilter() {
        super(ShaderLoader.load(R.raw.filter_vignette_fs));
    }

    @Override
    public final boolean setupLocations() {
        colorHandle = getUniformLocation("vignetteColor");
        centerHandle = getUniformLocation("vignetteCenter");
        startHandle = getUniformLocation("vignetteStart");
        endHandle = getUniformLocation("vignetteEnd");
        return true;
    }

    @Override
    public final void applyUniforms() {
        setVec2Uniform(centerHandle, center);
        // The color is uploaded as a vec3 directly through GLES20, guarded so that an absent
        // uniform location is skipped.
        if (isValidLocation(colorHandle)) {
            GLES20.glUniform3fv(colorHandle, 1, FloatBuffer.wrap(color));
        }
        setFloatUniform(startHandle, start);
        setFloatUniform(endHandle, end);
    }

    @Override
    public final void updateParams(float[] ptValArray) {
        if (ptValArray.length > 0) {
            setVignetteAmount(ptValArray[0] * 100);
        }
    }

    public final void setVignetteAmount(double val) {
        // The amount is 1 at both slider ends and 0 at the middle: val 0 gives 1, 50 gives 0, 100
        // gives 1.
        double vignetteAmount = Math.abs(val / 50.0 - 1.0);
        if (val < 50.0) {
            color = lightColor;
        } else {
            color = darkColor;
        }
        // Start runs from 0.70 at val 50 down to 0.25 at either end. For example, val 25 gives
        // amount 0.5, start 0.475 and a white vignette, while end stays 0.8.
        start = (float) (0.25 + (1.0 - vignetteAmount) * 0.45f);
    }

}
