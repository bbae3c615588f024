/*
 * Boosts vibrance by blurring the source with a Gaussian pass into a pooled texture and blending
 * source and blur in a two-input shader. The shader also receives a monotone cubic tone curve:
 * curveY as x positions, adjustedCurveY as values and curveTangents as slopes. setIntensity
 * rebuilds the curve values and tangents from the slider, and applyUniforms uploads whatever they
 * currently hold.
 */
package filter4;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;
import com.prilaren.utils.EncryptShaderUtil;
import com.risingcabbage.hd.camera.R;

import java.util.Objects;

/**
 * 自然饱和度
 *
 * 这里做了一次高斯模糊，然后 合成
 */
public final class VibranceFilter extends TwoInputFilter {
    public GaussianBlurFilter curvePass;
    /**
     * sourceCurveX is only the target that adjustedCurveY moves toward; curveY gives the spline's
     * x positions.
     */
    public final float[] sourceCurveX = new float[]{0.0f, 1.0f, 5.0f, 10.0f, 200f, 235f, 255f};

    public float[] curveY = new float[]{0.0f, 1.0f, 2.0f, 10.0f, 92f, 220f, 255f};
    public float[] adjustedCurveY = new float[]{0.0f, 1f, 5f, 10.0f, 92f, 220f, 255f};
    public float[] curveTangents = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    public float intensity = 0f;

    public int xsHandle;
    public int ysHandle;
    public int msHandle;
    public int intensityHandle;

    public TextureCache.PooledTexture texture;

    public VibranceFilter() {
        super(EncryptShaderUtil.instance.getShaderStringFromRaw(R.raw.filter_vibrance_pub_fs));

        this.curvePass = new GaussianBlurFilter();

    }

    @Override
    public final boolean setupLocations() {
        Objects.requireNonNull(curvePass);
        xsHandle = getUniformLocation("xs");
        ysHandle = getUniformLocation("ys");
        msHandle = getUniformLocation("ms");
        intensityHandle = getUniformLocation("intensity");

        super.setupLocations();

        return true;
    }

    @Override
    public final void applyUniforms() {
        super.applyUniforms();
        setFloatUniform(intensityHandle, intensity);
        setFloatArrayUniform(xsHandle, curveY);
        setFloatArrayUniform(ysHandle, adjustedCurveY);
        setFloatArrayUniform(msHandle, curveTangents);
    }

    @Override
    public final void releaseStage() {
        if (texture != null) {
            texture.releaseRef();
            texture = null;
        }
    }

    // 这里也做了一次高斯模糊
    @Override
    public final boolean renderTo(GlTexture src, GlTexture dst) {

        // Obtained once at the first source size; the blur is re-rendered into it on every call.
        if (this.texture == null) {
            this.texture = (TextureCache.PooledTexture) GlContextUtil.getInstance().obtainTexture(
                    src.width, src.height);
        }

        curvePass.renderTo(src, texture);
        // texture 是经过高斯模糊处理的图像
        return drawDualInput(src, texture, dst);
    }

    @Override
    public final void updateParams(float[] ptValArray) {
        if (ptValArray.length > 0) {
            setIntensity(ptValArray[0] * 100);
        }
    }

    public final void setIntensity(double val) {
        // A slider of 0 gives -1, 0.5 gives 0 and 1 gives 1. Negative intensities change only this
        // value and leave the curve and tangents as they were.
        intensity = (float) (-1 + (val * (double) 0.02f));

        if (intensity >= 0.0f) {
            for (int i = 0; i < adjustedCurveY.length; i++) {
                // Moves each value from curveY toward sourceCurveX by intensity. At point 2 (2 to
                // 5), intensity 0.5 gives 3.5, and intensity 0 reproduces curveY.
                adjustedCurveY[i] = curveY[i] + intensity * (sourceCurveX[i] - curveY[i]);
            }

            //控制点个数
            final int mSize = curveY.length;

            final float[] slopes = new float[mSize];
            final float[] ms = new float[mSize];
            //求取deltas
            for (int i = 0; i < mSize - 1; ++i) {
                // Secant slope of each segment. At intensity 0 every slope is 1, so the tangents
                // below all come out 1.
                slopes[i] = (adjustedCurveY[i + 1] - adjustedCurveY[i]) / (curveY[i + 1] - curveY[i]);
                if (i > 0) {
                    ms[i] = (slopes[i - 1] + slopes[i]) / 2.0f;
                }
            }
            // End tangents copy the slope of their only neighbouring segment; interior ones
            // average the two neighbours.
            ms[0] = slopes[0];
            ms[mSize - 1] = slopes[mSize - 2];

            //处理不变
            final int[] num = new int[mSize];
            int idx = 0;
            for (int i = 0; i < mSize - 1; ++i) {
                // A flat segment forces zero tangents at both of its ends so the curve does not
                // overshoot there.
                if (slopes[i] == 0f) {
                    num[idx++] = i;
                }
            }

            for (int i = 0; i < idx; ++i) {
                final int n = num[i];
                ms[n] = ms[n + 1] = 0f;
            }

            //获得modifier
            final float[] a = new float[mSize];
            final float[] b = new float[mSize];
            final float[] s = new float[mSize];
            final float[] t = new float[mSize];
            idx = 0;
            for (int i = 0; i < mSize - 1; ++i) {
                a[idx] = ms[i] / slopes[i];
                b[idx] = ms[i + 1] / slopes[i];
                // a and b are the end tangents relative to the segment slope. If a² + b² exceeds
                // 9, both are scaled by 3/√s to keep the segment monotone.
                s[idx] = (float) Math.pow(a[idx], 2.0) + (float) Math.pow(b[idx], 2.0);
                t[idx] = 3 / (float) Math.sqrt(s[idx]);
                ++idx;
            }

            //注意超过9的要修正
            final int[] fixnum = new int[mSize];
            int fixIdx = 0;
            for (int i = 0; i < idx; ++i) {
                if (s[i] > 9) {
                    fixnum[fixIdx++] = i;
                }
            }
            for (int i = 0; i < fixIdx; ++i) {
                final int n = fixnum[i];
                // At intensity 1, segment 2 has slope 0.625 and end tangents 2.3125 and about
                // 1.47. This gives a≈3.7, b≈2.35 and s≈19.2, so both tangents are scaled by
                // t≈0.68.
                ms[n] = t[n] * a[n] * slopes[n];
                ms[n + 1] = t[n] * b[n] * slopes[n];
            }

            // Replaces the array reference; applyUniforms uploads the new tangents on the next
            // draw.
            curveTangents = ms;
        }
    }

    @Override
    public final void release() {
        // Releases the owned blur pass and resets intensity. The pooled blur texture is returned
        // only in releaseStage.
        curvePass.release();
        intensity = 0.0f;
        super.release();
    }
}
