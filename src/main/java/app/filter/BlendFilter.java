/*
 * A GL program filter for normal blending, loading its shaders from assets under shader/blend/ or
 * taking given sources.
 */
package app.filter;

import app.gl.filter.GlProgramFilter;

public final class BlendFilter extends GlProgramFilter {
    public BlendFilter() {
        this.programId = 0;
        this.clearColor = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
        loadShadersFromAssets("blend_vs", "blend_normal_fs", "shader/blend/");
    }

    public BlendFilter(String vertexShader, String fragmentShader, boolean prepare) {
        super(vertexShader, fragmentShader, prepare);
    }
}
