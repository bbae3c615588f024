/*
 * Drives an exposure shader from one parameter. setParams maps that parameter into exposure,
 * onInit caches the uniform location, and onPrepareDraw uploads the value before each draw.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import curve.CurveMath;
import gl.util.GlUtil;

public final class ExposureFilter extends BaseFilter {
    public int exposureLocation;
    public float exposure;

    public ExposureFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.shader_exposure));
        exposure = 0.0f;
    }

    @Override
    public final void setParams(float[] params) {
        // The first parameter is scaled by 100 before CurveMath.map; an empty array keeps the
        // previous exposure, which starts at 0.
        if (params.length > 0)
            exposure = (float) CurveMath.map(params[0] * 100, 2.0, 100.0, -1.0);
    }

    @Override
    public final boolean onInit() {
        exposureLocation = getUniformLocation("exposure");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        setFloat(exposureLocation, exposure);
    }
}
