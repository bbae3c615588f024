/*
 * Drives a brightness shader from one parameter. setParams maps that parameter into the brightness
 * field, onInit caches the uniform location, and onPrepareDraw uploads the current value before
 * each draw.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import curve.CurveMath;
import gl.util.GlUtil;

public final class BrightnessFilter extends BaseFilter {
    public int brightnessLocation;
    public float brightness;

    public BrightnessFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.shader_brightness));
        brightness = 0.0f;
    }

    @Override
    public final void setParams(float[] params) {
        // The first parameter is multiplied by 100 before CurveMath.map; an empty array keeps the
        // previous brightness, which starts at 0.
        if (params.length > 0)
            brightness = (float) CurveMath.map(params[0] * 100, 0.5, 100.0, -0.25);
    }

    @Override
    public final boolean onInit() {
        brightnessLocation = getUniformLocation("brightness");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        setFloat(brightnessLocation, brightness);
    }
}
