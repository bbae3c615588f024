/*
 * Two-input filter that sets the uShadows and uHighlights uniforms, whose amounts ToneFilter fixes
 * at 0.5, and clears the inherited texture2 after the base prepare step of each draw.
 */
package app.filter4;

public final class ShadowHighlightFilter extends DualTextureFilter {
    public int shadowsLoc;
    public int highlightsLoc;

    public float shadowsAmount;
    public float highlightsAmount;

    @Override
    public final boolean onInit() {
        super.onInit();
        shadowsLoc =  getUniformLocation("uShadows");
        highlightsLoc =  getUniformLocation("uHighlights");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        super.onPrepareDraw();
        setFloat(highlightsLoc,  highlightsAmount);
        setFloat(shadowsLoc,  shadowsAmount);
        texture2 = null;
    }

    public ShadowHighlightFilter(String frag) {
        super(frag);
    }
}
