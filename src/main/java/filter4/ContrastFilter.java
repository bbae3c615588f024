/*
 * Adjusts image contrast with a one-input shader: setupLocations looks up the contrast uniform,
 * updateParams turns the first slider value into a factor, and applyUniforms uploads that factor.
 */
package filter4;

import shader.ShaderLoader;
import com.risingcabbage.hd.camera.R;

/**
 * 对比度滤镜
 */
public final class ContrastFilter extends GlFilter {
    public int contrastHandle;
    public float contrast = 1.0f;

    public ContrastFilter() {
        super(ShaderLoader.load(R.raw.filter_contrast_fs));
    }

    @Override
    public final boolean setupLocations() {
        contrastHandle = getUniformLocation("contrast");
        return true;
    }

    @Override
    public final void applyUniforms() {
        setFloatUniform(contrastHandle, contrast);
    }

    @Override
    public final void updateParams(float[] ptValArray) {
        if (ptValArray.length > 0) {
            setContrast(ptValArray[0] * 100);
        }
    }

    public final void setContrast(double val) {
        // Maps val linearly so that 0 gives 0.5, 50 gives the neutral 1.0 and 100 gives 1.5. A
        // slider value of 0.5 reaches here as 50.
        contrast = (float) (0.5 + val * 1.0 / 100.0);

    }

}
