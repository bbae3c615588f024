/*
 * Single-input filter that sends a brightness offset as the "brightness" uniform on every draw.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class BrightnessFilter extends GlFilter {
    public float brightness = 0.0f;
    public int brightnessLocation;

    public BrightnessFilter() {
        super(ShaderLoader.loadRaw(R.raw.filter_brightness_fs));
    }

    @Override
    public void updateParams(float[] fArr) {
        if (fArr.length > 0) {
            setBrightnessValue((double) (fArr[0] * 100.0f));
        }
    }

    @Override
    public boolean setupLocations() {
        this.brightnessLocation = getUniformLocation("brightness");
        return true;
    }

    @Override
    public void applyUniforms() {
        setFloatUniform(this.brightnessLocation, this.brightness);
    }

    public final void setBrightnessValue(double d) {
        // Maps 0..100 linearly: 0 gives -0.25, 50 gives 0.0 and 100 gives 0.25, so a parameter of
        // 0.5 (scaled to 50) gives 0.0.
        this.brightness = (float) (((d * 0.5d) / 100.0d) + -0.25d);
    }
}
