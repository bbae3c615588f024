/*
 * Shifts hue by uploading one float, hueShift, to the shader's hueAdjust uniform; setParams takes
 * the first value and leaves hueShift unchanged for an empty array.
 */
package app.filter4;

import gl.util.GlUtil;

public final class HueFilter extends BaseFilter {
    public float hueShift;
    public int hueLocation;

    public HueFilter() {
        super(GlUtil.readShaderFromRaw(2131689505));
        this.hueShift = 0.0f;
        this.hueLocation = -1;
    }

    @Override
    public final boolean onInit() {
        this.hueLocation = this.getUniformLocation("hueAdjust");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        BaseFilter.setFloat(this.hueLocation, this.hueShift);
    }

    @Override
    public final void setParams(final float[] params) {
        if (params.length > 0) {
            this.hueShift = params[0];
        }
    }
}
