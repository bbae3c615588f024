/*
 * Sends the flipH and flipV floats to a flip shader before each draw; callers set both fields
 * directly, as there is no setParams override, and both start at 0.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import gl.util.GlUtil;

public final class FlipFilter extends BaseFilter {
    public int flipHLocation = -1;
    public int flipVLocation = -1;
    public float flipH;
    public float flipV;

    public FlipFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.shader_flip));
    }

    @Override
    public final boolean onInit() {
        flipHLocation = getUniformLocation("flipH");
        flipVLocation = getUniformLocation("flipV");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        setFloat(flipHLocation, flipH);
        setFloat(flipVLocation, flipV);
    }
}
