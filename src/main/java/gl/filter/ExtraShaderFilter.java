/*
 * Adds no behavior of its own; it passes both shader arguments and the fromAssets flag straight to
 * GlProgramFilter.
 */
package gl.filter;

import app.gl.filter.GlProgramFilter;

public final class ExtraShaderFilter extends GlProgramFilter {
    public ExtraShaderFilter(String vertexShader, String fragmentShader, boolean fromAssets) {
        super(vertexShader, fragmentShader, fromAssets);
    }
}
