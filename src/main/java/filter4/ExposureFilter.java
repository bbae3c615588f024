/*
 * Shifts image exposure with a one-input shader whose exposure uniform is looked up in
 * setupLocations, set from the slider by updateParams and uploaded in applyUniforms.
 */
package filter4;

import shader.ShaderLoader;
import com.risingcabbage.hd.camera.R;

/**
 * 曝光滤镜
 */
public final class ExposureFilter extends GlFilter {
    public int exposureHandle;
    public float exposure = 0.0f;

    public ExposureFilter() {
        super(ShaderLoader.load(R.raw.filter_expoture_fs));
    }

    @Override
    public final boolean setupLocations() {
        exposureHandle = getUniformLocation("exposure");
        return true;
    }

    @Override
    public final void applyUniforms() {
        setFloatUniform(exposureHandle, exposure);
    }

    @Override
    public final void updateParams(float[] ptValArray) {
        if (ptValArray.length > 0) {
            // The *100 and /100 cancel, leaving -1 + 2 * value: a slider value of 0 gives -1, 0.5
            // gives 0 and 1 gives 1.
            exposure = (float) (-1 + (ptValArray[0] * 100 * 2.0 / 100.0));
        }
    }
}
