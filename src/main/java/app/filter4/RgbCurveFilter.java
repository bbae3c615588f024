/*
 * Curve adjustment in two passes: a DownsampledBlurFilter helper renders the input into a cached
 * pooled texture, then this shader combines the input with it. The shader receives a seven-point
 * curve, its blended values and per-point tangents as float arrays, plus an intensity. setParams
 * drives updateCurves, which fills those arrays.
 */
package app.filter4;

import gl.GlContext;
import com.prilaren.utils.EncryptShaderUtil;

import gl.GlTexture;
import gl.TexturePool;

public final class RgbCurveFilter extends DualTextureFilter {
    public int xsLoc, ysLoc, msLoc, intensityLoc;
    public final float[] xsBase = new float[]{0, 1, 5, 10, 200, 235, 255};
    public float[] ysCurve = new float[]{0, 1, 2, 10, 92, 220, 255};
    public float[] msCurve = new float[]{0, 1, 5, 10, 92, 220, 255};
    /**
     * Holds six ones until the first updateCurves with intensity of 0 or more replaces it with a
     * seven-element tangent array.
     */
    public float[] msWeights = new float[]{1, 1, 1, 1, 1, 1};
    public float intensity = 0;
    public final DownsampledBlurFilter curveHelper = new DownsampledBlurFilter();
    public TexturePool.PooledTexture cachedBuffer;

    public RgbCurveFilter() {
        super(EncryptShaderUtil.instance.getShaderStringFromRaw(2131689513));
    }

    @Override
    public final void release() {
        curveHelper.release();
        intensity = 0;
        super.release();
    }

    @Override
    public final boolean onInit() {
        curveHelper.onInit();
        xsLoc = getUniformLocation("xs");
        ysLoc = getUniformLocation("ys");
        msLoc = getUniformLocation("ms");
        intensityLoc = getUniformLocation("intensity");
        super.onInit();
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        super.onPrepareDraw();
        BaseFilter.setFloat(intensityLoc, intensity);
        // ysCurve holds the x positions used in updateCurves and is sent as xs; msCurve holds the
        // blended y values and msWeights the tangents.
        BaseFilter.setFloatArray(xsLoc, ysCurve);
        BaseFilter.setFloatArray(ysLoc, msCurve);
        BaseFilter.setFloatArray(msLoc, msWeights);
    }

    @Override
    public final void onBeforeRelease() {
        if (cachedBuffer != null) {
            cachedBuffer.release();
            cachedBuffer  = null;
        }
    }

    @Override
    public final boolean applyFilter(GlTexture input, GlTexture output) {
        if (cachedBuffer == null || cachedBuffer.width != input.width || cachedBuffer.height != input.height) {
            if (cachedBuffer != null) {
                cachedBuffer.release();
            }
            cachedBuffer = GlContext.getCurrent().obtainTexture(input.width, input.height);
        }
        curveHelper.applyFilter(input, cachedBuffer);
        return applyWithSecondTexture(input, cachedBuffer, (TexturePool.PooledTexture) output);
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            updateCurves(params[0] * 100);
        }
    }

    // Blends the curve towards xsBase and computes monotone cubic tangents for it.
    public final void updateCurves(double v) {
        // v is params[0] * 100, so 0.5 gives intensity 0 and 1 gives 1; below 0.5 the intensity is
        // negative and the arrays are left as they were.
        intensity = (float) (0.019999999552965164 * v + -1.0);
        if (intensity < 0) {
            return;
        }
        for (int i = 0; i < msCurve.length; ++i) {
            // Intensity 0 keeps msCurve equal to ysCurve, and 1 makes it equal xsBase; at 0.5,
            // point 4 becomes 92 + (200 - 92) * 0.5 = 146.
            msCurve[i] = ysCurve[i] + (xsBase[i] - ysCurve[i]) * intensity;
        }

        int pointNum = ysCurve.length;
        float[] delta = new float[pointNum];
        float[] dm = new float[pointNum];
        for (int i = 0; i < pointNum - 1; i++) {
            // delta is the secant slope of segment i with ysCurve as x, which is strictly
            // increasing, so no denominator is zero; each inner dm averages its two neighbouring
            // secants.
            delta[i] = (msCurve[i + 1] - msCurve[i]) / (ysCurve[i + 1] - ysCurve[i]);
            if (i > 0) {
                dm[i] = (delta[i - 1] + delta[i]) / 2;
            }
        }

        // The end points take the slope of their single adjoining segment.
        dm[0] = delta[0];
        dm[pointNum - 1] = delta[pointNum - 2];

        int[] zeroIndex = new int[pointNum];
        int zi = 0;
        for (int i = 0; i < pointNum - 1; i++) {
            // A flat segment gets zero tangents at both ends so the curve stays flat there.
            if (delta[i] == 0f) {
                zeroIndex[zi] = i;
                ++zi;
            }
        }

        for (int i = 0; i < zi; i++) {
            int t = zeroIndex[i];
            dm[t + 1] = dm[t] = 0f;
        }
        float[] alpha = new float[pointNum];
        float[] beta = new float[pointNum];
        float[] d = new float[pointNum];
        float[] m1= new float[pointNum];

        for (int i = 0; i < pointNum - 1; i++) {
            alpha[i] = dm[i] / delta[i];
            beta[i] = dm[i + 1] / delta[i];
            d[i] = alpha[i] * alpha[i] + beta[i] * beta[i];
            // m1 is used only when d exceeds 9. It then scales both tangents so that alpha squared
            // plus beta squared becomes exactly 9. At intensity 0 every delta and tangent is 1 and
            // d is 2, so nothing changes.
            m1[i] = 3f / (float) Math.sqrt(d[i]);
        }

        int[] zeroIndex2 = new int[pointNum];
        int zi2 = 0;
        for (int i = 0; i < pointNum - 1; i++) {
            if (d[i] > 9f) {
                zeroIndex2[zi2] = i;
                ++zi2;
            }
        }

        for (int i = 0; i < zi2; i++) {
            int t = zeroIndex2[i];
            dm[t] = m1[t] * alpha[t] * delta[t];
            dm[t + 1] = m1[t] * beta[t] * delta[t];
        }
        ysCurve = ysCurve;
        msCurve = msCurve;
        // Only msWeights gets a new array, holding one tangent for each of the seven points.
        msWeights = dm;
    }
}
