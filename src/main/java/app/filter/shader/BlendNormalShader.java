/*
 * Filter whose GL program pairs the blend_vs vertex shader with the blend_normal_fs fragment
 * shader from the shader/blend/ assets.
 */
package app.filter.shader;

import filter3.GlFilter;

public class BlendNormalShader extends GlFilter {

    public String fragmentShaderName = "blend_normal_fs";

    public BlendNormalShader() {
        loadProgramFromAssets("blend_vs", fragmentShaderName, "shader/blend/");
    }
}
