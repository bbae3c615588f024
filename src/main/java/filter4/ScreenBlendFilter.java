/*
 * Sends a strength uniform to a screen-blend shader on top of the two-input base setup; calling
 * super first keeps the base's locations and uniforms in place.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

/**
 * Blends two input with screen method
 */
public final class ScreenBlendFilter extends TwoInputFilter {
    public float strength;
    public int strengthLocation = -1;

    public ScreenBlendFilter(){
        super(ShaderLoader.loadShader(R.raw.koloro_filter_screen_blend_fs));
    }

    @Override
    public boolean setupLocations() {
        super.setupLocations();
        strengthLocation = getUniformLocation("strength");
        return true;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        setFloatUniform(strengthLocation, strength);
    }
}
