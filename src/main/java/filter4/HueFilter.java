/*
 * Single-input GL filter that adjusts hue: the first value given to updateParams is stored and
 * sent as the hueAdjust uniform on each draw.
 */
package filter4;

import shader.ShaderLoader;

import com.risingcabbage.hd.camera.R;

/**
 * 色彩滤镜
 */
public final class HueFilter extends GlFilter {

    public float hue = 0f;

    public int hueLocation = -1;

    public HueFilter() {
        super(ShaderLoader.readRaw(R.raw.filter_hue_fs));
    }

    @Override
    public final void updateParams(float[] params) {
        // An empty array leaves the previous hue in place, and extra values are ignored.
        if (params.length > 0) {
            this.hue = params[0];
        }
    }

    @Override
    public final boolean setupLocations() {
        hueLocation = getUniformLocation("hueAdjust");
        return true;
    }

    @Override
    public final void applyUniforms() {
        setFloatUniform(hueLocation, hue);
    }
}
