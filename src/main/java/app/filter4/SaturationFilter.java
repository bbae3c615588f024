/*
 * Uploads one saturation uniform before each draw; setParams maps params[0] in 0..1 to 0..2, so
 * 0.5 gives the default of 1.
 */
package app.filter4;

import gl.util.GlUtil;

public final class SaturationFilter extends BaseFilter {
    public int saturationLoc;
    public float saturation = 1f;

    public SaturationFilter() {
        super(GlUtil.readShaderFromRaw(2131689508));
    }

    @Override
    public final boolean onInit() {
        saturationLoc =  getUniformLocation("saturation");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        setFloat(saturationLoc, saturation);
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            saturation  = (float) (params[0] * 100.0F * 0.019999999552965164 + 0.0);
        }
    }
}
