/*
 * Single-input filter that sends a saturation factor, starting at 1.0, as the "saturation"
 * uniform.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class SaturationFilter extends GlFilter {
    public int saturationLocation;
    public float saturation = 1.0f;

    public SaturationFilter() {
        super(ShaderLoader.loadRaw(R.raw.filter_saturation_fs));
    }

    @Override
    public void updateParams(float[] fArr) {
        if (fArr.length > 0) {
            // A parameter of 0.5 gives 0.5 * 100 * 0.02 = 1.0; 0 gives 0 and 1 gives 2.
            this.saturation = (float) ((fArr[0] * 100.0f) * 0.019999999552965164d + 0.0d);
        }
    }

    @Override
    public boolean setupLocations() {
        this.saturationLocation = getUniformLocation("saturation");
        return true;
    }

    @Override
    public void applyUniforms() {
        setFloatUniform(this.saturationLocation, this.saturation);
    }
}
