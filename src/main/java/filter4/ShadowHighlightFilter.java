/*
 * Two-input filter that sends uShadows and uHighlights, both 0.5 by default, on top of the
 * second-texture setup from TwoInputFilter.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import shader.ShaderLoader;

import java.util.ArrayList;

public final class ShadowHighlightFilter extends TwoInputFilter {
    public float highlights;
    public float shadows;
    public int shadowsLocation;
    public int highlightsLocation;

    public ShadowHighlightFilter() {
        super(ShaderLoader.loadRaw(R.raw.filter_shadowhighlight_fs));
        new ArrayList<>();
        new ArrayList<>();
        this.shadows = 0.5f;
        this.highlights = 0.5f;
    }

    @Override
    public boolean setupLocations() {
        super.setupLocations();
        this.shadowsLocation = getUniformLocation("uShadows");
        this.highlightsLocation = getUniformLocation("uHighlights");
        return true;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        setFloatUniform(this.highlightsLocation, this.highlights);
        setFloatUniform(this.shadowsLocation, this.shadows);
        // Cleared after the base class has bound it, so each drawDualInput call must supply the
        // second input again and an earlier texture is not reused.
        secondTexture = null;
    }
}
