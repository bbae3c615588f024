/*
 * Drives a distortion shader from a two-float center uploaded as the size uniform, an angle, a
 * radius and a strength, plus a trigger uniform set to 0. setParams turns three inputs into
 * strength, radius and angle, and onPrepareDraw uploads them, scaling the radius for inputs wider
 * than the GPU's maximum texture size.
 */
package app.filter4;

import android.opengl.GLES20;

import gl.util.GlUtil;
import curve.CurveMath;

public final class RadialDistortionFilter extends BaseFilter {
    public final float[] center;
    public float angle;
    public float radius;
    public float strength;
    public int sizeLocation;
    public int angleLocation;
    public int radiusLocation;
    public int strengthLocation;
    public int triggerLocation;

    public RadialDistortionFilter() {
        super(GlUtil.readShaderFromRaw(2131689506));
        this.center = new float[2];
        this.angle = 0.0f;
        this.radius = 0.0f;
        this.strength = 0.0f;
        this.sizeLocation = -1;
        this.angleLocation = -1;
        this.radiusLocation = -1;
        this.strengthLocation = -1;
        this.triggerLocation = -1;
    }

    @Override
    public final boolean onInit() {
        this.sizeLocation = this.getUniformLocation("size");
        this.angleLocation = this.getUniformLocation("angle");
        this.radiusLocation = this.getUniformLocation("radius");
        this.strengthLocation = this.getUniformLocation("strength");
        this.triggerLocation = this.getUniformLocation("trigger");
        this.getUniformLocation("inputImageTexture2");
        return true;
    }

    // Deliberately skips the base cleanup.
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onPrepareDraw() {
        float radius = this.radius;
        // The radius grows by width over the limit, e.g. width 8192 with a 4096 limit doubles it;
        // only the uploaded value changes, not the field.
        if (this.inputWidth > GlUtil.getMaxTextureSize()) {
            final float n = this.inputWidth * 1.0f / GlUtil.getMaxTextureSize();
            radius *= n;
        }
        BaseFilter.setVec2(this.sizeLocation, this.center);
        BaseFilter.setFloat(this.angleLocation, this.angle);
        BaseFilter.setFloat(this.radiusLocation, radius);
        BaseFilter.setFloat(this.strengthLocation, this.strength);
        if (BaseFilter.isValidLocation(this.triggerLocation)) {
            GLES20.glUniform1i(this.triggerLocation, 0);
        }
    }

    @Override
    public final void setParams(final float[] params) {
        // Any other length is ignored. Each value is multiplied by 100 before CurveMath.map, with
        // 1, 10 and π as the constants for strength, radius and angle.
        if (params.length == 3) {
            this.strength = (float) CurveMath.map(params[0] * 100.0f, 1.0, 100.0, 0.0);
            this.radius = (float) CurveMath.map(params[1] * 100.0f, 10.0, 100.0, 0.0);
            this.angle = (float) CurveMath.map(params[2] * 100.0f, 3.1415927410125732, 100.0, 0.0);
        }
    }
}
