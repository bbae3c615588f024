/*
 * Sends one strength value to a glow shader; BloomFilter sets it from its intensity before
 * rendering, and the location stays -1 until setupLocations.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class GlowFilter extends GlFilter {
    public float strength;
    public int strengthLocation = -1;

    public GlowFilter(){
        super(ShaderLoader.loadShader(R.raw.koloro_filter_glow2_fs));
    }

    @Override
    public boolean setupLocations() {
        strengthLocation = getUniformLocation("strength");
        return true;
    }

    @Override
    public void applyUniforms() {
        setFloatUniform(strengthLocation, strength);
    }
}
