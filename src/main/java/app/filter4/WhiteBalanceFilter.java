/*
 * White balance: temperature and tint each come from one of two 0..1 parameters through the same
 * CurveMath.map call, and both are uploaded as uniforms before each draw.
 */
package app.filter4;

import gl.util.GlUtil;
import curve.CurveMath;

public final class WhiteBalanceFilter extends BaseFilter {
    /**
     * Starting at -1 means nothing is uploaded before onInit has run.
     */
    public int temperatureLoc = -1;
    public int tintLoc = -1;

    public float temperature = 0f;
    public float tint = 0f;

    public WhiteBalanceFilter() {
        super(GlUtil.readShaderFromRaw(2131689515));
    }

    @Override
    public final boolean onInit() {
        temperatureLoc = getUniformLocation("temperature");
        tintLoc = getUniformLocation("tint");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        BaseFilter.setFloat(temperatureLoc, temperature);
        BaseFilter.setFloat(tintLoc,  tint);
    }

    @Override
    public final void setParams(float[] params) {
        // Any params length other than two is ignored, and both values stay as they were.
        if (params.length == 2) {
            setTemperature(params[0] * 100f);
            setTint(params[1] * 100f);
        }
    }

    public final void setTemperature(double progress) {
        this.temperature = (float) CurveMath.map(progress, .6f, 100f, -.3f);
    }

    public final void setTint(double progress) {
        this.tint = (float) CurveMath.map(progress, .6f, 100f, -.3f);
    }
}
