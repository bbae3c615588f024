/*
 * Feeds highlight and shadow amounts to a two-input weight-merge shader. The parent's locations
 * and uniforms are handled first, then the two float uniforms. Nothing here assigns shadow or
 * highlight, so both stay 0 until they are set from outside.
 */
package filter4;

import shader.ShaderLoader;
import com.risingcabbage.hd.camera.R;

/**
 *
 * 高光 阴影 滤镜
 */
public final class HighlightShadowFilter extends TwoInputFilter {
    public int shadowHandle;
    public int highlightHandle;
    public float shadow;
    public float highlight;

    public HighlightShadowFilter() {
        super(ShaderLoader.load(R.raw.koloro_weight_merge_fs));
    }

    @Override
    public final boolean setupLocations() {
        super.setupLocations();
        highlightHandle = getUniformLocation("highlight");
        shadowHandle = getUniformLocation("shadow");
        return true;
    }

    @Override
    public final void applyUniforms() {
        super.applyUniforms();
        ShaderLoader.log("555444");
        setFloatUniform(highlightHandle, highlight);
        setFloatUniform(shadowHandle, shadow);
        ShaderLoader.log("555");
    }

}
