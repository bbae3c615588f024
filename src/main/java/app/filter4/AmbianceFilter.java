/*
 * Sets one shader uniform, ambiance: setParams scales the first parameter by 100 and maps it
 * through CurveMath, onInit looks up the uniform once the program is linked, and onPrepareDraw
 * uploads the stored value on each draw.
 */
package app.filter4;

import gl.util.GlUtil;
import curve.CurveMath;

public final class AmbianceFilter extends BaseFilter {

    public int ambianceLoc;

    public float ambiance = 0f;

    public AmbianceFilter() {
        super(GlUtil.readShaderFromRaw(2131689495));
    }

    @Override
    public final boolean onInit() {
        ambianceLoc = getUniformLocation("ambiance");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        BaseFilter.setFloat(ambianceLoc,  ambiance);
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            ambiance  = (float) CurveMath.map(params[0] * 100f, 0.4f, 100, -0.2f);
        }
    }
}
