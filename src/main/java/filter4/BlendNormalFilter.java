/*
 * Two-input filter whose fragment shader is given by resource id or defaults to blend_normal_fs;
 * it adds an opacity uniform on top of the second-texture binding from TwoInputFilter.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class BlendNormalFilter extends TwoInputFilter {
    public int opacityLocation;
    /**
     * This class never assigns it, so it stays 0.0 until set from outside.
     */
    public float opacity;
    public int shaderRes;

    public BlendNormalFilter(int shaderRes) {
        super(ShaderLoader.loadRaw(shaderRes));
        this.shaderRes = shaderRes;
    }

    public BlendNormalFilter() {
        super(ShaderLoader.loadRaw(R.raw.blend_normal_fs));
        this.shaderRes = R.raw.blend_normal_fs;
    }

    @Override
    public boolean setupLocations() {
        super.setupLocations();
        this.opacityLocation = getUniformLocation("opacity");
        return true;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        setFloatUniform(this.opacityLocation, this.opacity);
    }

    /**
     * Left empty, so release only frees the program through GlFilter.
     */
    @Override
    public void releaseResources() {
    }
}
