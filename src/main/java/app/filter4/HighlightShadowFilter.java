/*
 * Two-input filter that uploads highlight and shadow uniforms before each draw, logging GL errors
 * around the upload. Callers set the values, as ToneFilter does.
 */
package app.filter4;

import gl.util.GlUtil;

public final class HighlightShadowFilter extends DualTextureFilter {
    public int shadowLoc;
    public int highlightLoc;

    public float shadow;
    public float highlight;

    public HighlightShadowFilter(String frag) {
        super(frag);
    }

    @Override
    public final boolean onInit() {
        super.onInit();
        highlightLoc =  getUniformLocation("highlight");
        shadowLoc =  getUniformLocation("shadow");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        super.onPrepareDraw();
        GlUtil.logGlErrors("555444");
        setFloat(highlightLoc,  highlight);
        setFloat(shadowLoc,  shadow);
        GlUtil.logGlErrors("555");
    }
}
