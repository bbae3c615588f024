/*
 * Sends a single amount value, starting at 0, to a ghost shader as the float uniform amount; no
 * other inputs are added.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class GhostFilter extends GlFilter {
    public float amount = 0.0f;
    public int amountLocation;

    public GhostFilter(){
        super(ShaderLoader.loadShader(R.raw.filter_ghost_fs_glsl));
    }

    @Override
    public boolean setupLocations() {
        amountLocation = getUniformLocation("amount");
        return true;
    }

    @Override
    public void applyUniforms() {
        setFloatUniform(amountLocation, amount);
    }
}
