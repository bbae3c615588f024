/*
 * A GL program that carries the highlight and shadow values HighlightShadowFilter uploads as
 * uniforms.
 */
package app.filter6;

import app.gl.filter.GlProgramFilter;

public final class HighlightShadowProgram extends GlProgramFilter {
    public float highlight;
    public float shadow;

    public HighlightShadowProgram(String code, String args, boolean fromAssets) {
        super(code, args, fromAssets);

    }
}
