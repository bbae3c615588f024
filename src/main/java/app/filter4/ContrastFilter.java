/*
 * Drives a contrast shader from one parameter. setParams maps that parameter into contrast, onInit
 * caches the uniform location, and onPrepareDraw uploads the value before each draw.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import curve.CurveMath;
import gl.util.GlUtil;

public final class ContrastFilter extends BaseFilter {
    public int contrastLocation;
    public float contrast;

    public ContrastFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.shader_contrast));
        contrast = 1.0f;
    }

    @Override
    public final void setParams(float[] params) {
        // The first parameter is scaled by 100 before CurveMath.map; an empty array keeps the
        // previous contrast, which starts at 1.
        if (params.length > 0)
            contrast = (float) CurveMath.map(params[0] * 100, 1.0, 100.0, 0.5);
    }

    @Override
    public final boolean onInit() {
        contrastLocation = getUniformLocation("contrast");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        setFloat(contrastLocation, contrast);
    }
}
