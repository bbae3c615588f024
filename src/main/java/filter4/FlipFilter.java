/*
 * Sends horizontal and vertical flip amounts as float uniforms to a flip shader; both amounts
 * start at 0 and are passed through unchanged.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class FlipFilter extends GlFilter {

    /**
     * These stay -1 until setupLocations looks the uniforms up.
     */
    public int flipHLocation = -1;
    public int flipVLocation = -1;

    public float flipHAmount;
    public float flipVAmount;


    public FlipFilter() {
        super(ShaderLoader.loadShader(R.raw.flip_fs));
    }

    @Override
    public boolean setupLocations() {
        flipHLocation = getUniformLocation("flipH");
        flipVLocation = getUniformLocation("flipV");
        return true;
    }

    @Override
    public void applyUniforms() {
        setFloatUniform(flipHLocation, flipHAmount);
        setFloatUniform(flipVLocation, flipVAmount);
    }
}
