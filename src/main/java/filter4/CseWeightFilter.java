/*
 * Single-input filter with only its own weight fragment shader; CompositeFilter2 runs it first.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

public final class CseWeightFilter
        extends GlFilter {
    public CseWeightFilter() {
        super(ShaderLoader.loadRaw(R.raw.koloro_cse_weight_fs));
    }
}
