/*
 * Radial vignette: the shader receives a center, a color and start and end distances. setParams
 * picks a white or black color and moves start, both from one parameter in 0..1.
 */
package app.filter4;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import gl.util.GlUtil;

public final class VignetteFilter extends BaseFilter {
    public static final float[] WHITE_COLOR = new float[]{1, 1, 1};
    public static final float[] BLACK_COLOR = new float[]{0, 0, 0};

    public int colorLoc, centerLoc, startLoc, endLoc;
    public final float[] center = new float[]{0.5f, 0.5f};
    public float[] color = BLACK_COLOR;
    public float start = 0.7f;
    /**
     * end stays at 0.8 while start moves between 0.25 and 0.7, so start never reaches end.
     */
    public final float end = 0.80f;

    public VignetteFilter() {
        super(GlUtil.readShaderFromRaw(2131689514));
    }

    @Override
    public final boolean onInit() {
        colorLoc = getUniformLocation("vignetteColor");
        centerLoc = getUniformLocation("vignetteCenter");
        startLoc = getUniformLocation("vignetteStart");
        endLoc = getUniformLocation("vignetteEnd");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        BaseFilter.setVec2(centerLoc, center);
        if (BaseFilter.isValidLocation(colorLoc)) {
            GLES20.glUniform3fv(colorLoc, 1, FloatBuffer.wrap(color));
        }
        BaseFilter.setFloat(startLoc, start);
        BaseFilter.setFloat(endLoc, end);
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            updateColor(params[0] * 100);
        }
    }

    public final void updateColor(double v) {
        if (v < 50) {
            color = WHITE_COLOR;
        } else {
            color = BLACK_COLOR;
        }
        // v = 0 or 100 gives start 0.25, v = 50 gives 0.7, and v = 25 gives 0.5 * 0.45 + 0.25 =
        // 0.475. Below 50 the color is white, and from 50 up it is black.
        start = (float) ((1.0 - Math.abs(v / 50.0 - 1.0)) * 0.44999998807907104 + 0.25);
    }

}
