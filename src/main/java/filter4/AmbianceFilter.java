/*
 * Single-input filter that turns the first parameter into an intensity and sends it as the
 * "ambiance" uniform on every draw.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class AmbianceFilter extends GlFilter {
    public float intensity = 0.0f;
    public int ambianceLocation;

    public AmbianceFilter() {
        super(ShaderLoader.loadRaw(R.raw.filter_ambiance_fs));
    }

    @Override
    public void updateParams(float[] fArr) {
        if (fArr.length > 0) {
            // A parameter of 0.0 gives -0.2, 0.5 gives 0.0 and 1.0 gives 0.2.
            this.intensity = (float) (fArr[0] * 100.0f * 0.4000000059604645d / 100.0d + -0.20000000298023224d);
        }
    }

    @Override
    public boolean setupLocations() {
        this.ambianceLocation = getUniformLocation("ambiance");
        return true;
    }

    @Override
    public void applyUniforms() {
        setFloatUniform(this.ambianceLocation, this.intensity);
    }
}
