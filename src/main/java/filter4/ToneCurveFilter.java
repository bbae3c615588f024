/*
 * Builds a 256×1 RGBA lookup texture from tone curves and feeds it as the second input of a
 * two-input shader draw. computeCurve turns the master, red, green and blue control points into
 * natural cubic splines and yields, for each input level, how far the curve sits above or below
 * the identity line. applyUniforms sums each channel's offset with the master offset for every
 * level and uploads the bytes when the curves are marked dirty. updateParams goes through
 * applyIntensity, which sets the contrast and new master points from one intensity value.
 */
package filter4;

import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;

import com.risingcabbage.hd.camera.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import shader.ShaderLoader;

/**
 * Tone Curve
 */
public final class ToneCurveFilter extends TwoInputFilter {
    public PointF[] masterPoints;
    public PointF[] redPoints;
    public PointF[] greenPoints;
    public PointF[] bluePoints;

    public float contrast = 1.0f;                                     // default 1.0
    public float shadowLevel = 0.0f;                                  // default 0.0
    public float midLevel = 0.5f;                                     // default 0.5
    public float highlightLevel = 1.0f;                               // default 1.0

    // Computed curve offsets ===================================================
    public ArrayList<Float> masterCurve;
    public ArrayList<Float> redCurve;
    public ArrayList<Float> greenCurve;
    public ArrayList<Float> blueCurve;
    public boolean curveDirty = true;
    public int constrastLocation;

    // OpenGL texture for curve =================================================
    public TextureCache.PooledTexture curveTexture;

    public ToneCurveFilter(){
        super(ShaderLoader.loadShader(R.raw.filter_fade_fs));

        masterPoints = new PointF[]{new PointF(0.0f, 0.0f), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};
        // The channel fields start as the same identity array as masterPoints; applyIntensity
        // replaces only masterPoints, so the channels keep the identity points.
        redPoints = masterPoints;
        greenPoints = masterPoints;
        bluePoints = masterPoints;
    }

    @Override
    public boolean setupLocations() {
        // initialized comes from the base class; once it is set, the curve computation and
        // location lookup here are skipped.
        if(initialized) return true;

        // The master curve is computed only here and in applyIntensity; the channel curves are
        // also rebuilt in applyUniforms.
        masterCurve = computeCurve(masterPoints);
        curveDirty = true;

        redCurve = computeCurve(redPoints);
        curveDirty = true;

        greenCurve = computeCurve(greenPoints);
        curveDirty = true;

        blueCurve = computeCurve(bluePoints);
        curveDirty = true;

        constrastLocation = getUniformLocation("contrast");

        super.setupLocations();
        return true;
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();

        setFloatUniform(constrastLocation, contrast);

        if(curveDirty){
            redCurve = computeCurve(redPoints);
            curveDirty = true;

            greenCurve = computeCurve(greenPoints);
            curveDirty = true;

            blueCurve = computeCurve(bluePoints);
            curveDirty = true;

            // Binds the curve texture on unit 3 and leaves that unit active.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture.texture);
            // Uploads only when every curve has at least 256 entries; otherwise the texture keeps
            // its previous contents.
            if(redCurve.size() >= 256 && greenCurve.size() >= 256 && blueCurve.size() >= 256
                    && masterCurve.size() >= 256){
                byte[] curveBytes = new byte[256 * 4];
                for(int i = 0; i < 256; i++){
                    // Each level i becomes i plus the channel offset and the master offset,
                    // clamped to 0..255. For example, i = 128 with a master offset of +10 and a
                    // channel offset of 0 gives 138. Bytes go red, green, blue and alpha at
                    // offsets 0 to 3, with alpha fixed at 255.
                    curveBytes[i * 4 + 2] = (byte) ((int) Math.min(Math.max(i + blueCurve.get(i) + masterCurve.get(i), 0.0f), 255.0f) & 0xFF);
                    curveBytes[i * 4 + 1] = (byte) ((int) Math.min(Math.max(i + greenCurve.get(i) + masterCurve.get(i), 0.0f), 255.0f) & 0xFF);
                    curveBytes[i * 4 + 0] = (byte) ((int) Math.min(Math.max(i + redCurve.get(i) + masterCurve.get(i), 0.0f), 255.0f) & 0xFF);
                    curveBytes[i * 4 + 3] = (byte) 255;
                }
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(curveBytes));
            }
        }
    }

    @Override
    public void releaseStage() {
        // Gives the pooled curve texture back and clears the field, so the next renderTo obtains a
        // fresh one.
        if (curveTexture != null) {
            curveTexture.releaseRef();
            curveTexture = null;
        }
    }

    @Override
    public boolean renderTo(GlTexture source, GlTexture dest) {
        // The texture is obtained once, on the first render, at that source's size. Later renders
        // reuse it whatever their size, until release gives it back.
        if(curveTexture == null){
            curveTexture = (TextureCache.PooledTexture) GlContextUtil.getInstance().obtainTexture(source.width, source.height);
        }
        return drawDualInput(source, curveTexture, dest);
    }

    @Override
    public void updateParams(float[] params) {
        if(params.length > 0){
            // A params[0] of 0..1 becomes the 0..100 intensity that applyIntensity's ranges
            // describe.
            applyIntensity(100f * params[0]);
        }
    }

    public ArrayList<Float> computeCurve(PointF[] controlPoints) {
        // Null or empty control points give a null curve.
        if (controlPoints == null || controlPoints.length <= 0) {
            return null;
        }

        // Sort the array
        PointF[] pointsSorted = controlPoints.clone();

        Arrays.sort(pointsSorted, new PointXComparator());

        // Convert to Points
        Point[] points = new Point[pointsSorted.length];

        for (int i = 0; i < controlPoints.length; ++i) {
            PointF f = pointsSorted[i];
            // Coordinates are scaled to 0..255 and truncated, so 0.5 becomes 127, not 128.
            points[i] = new Point((int)(f.x * 255.0f), (int)(f.y * 255.0f));
        }

        // Solve the 2nd derivative
        ArrayList<Double> secondDerivative;
        // Sets up a tridiagonal system for the spline's second derivatives, one row per point. The
        // first and last rows are fixed to zero, which gives a natural spline. The middle rows
        // divide by the x gaps, so the points need distinct x values.
        if (points.length > 1){
            int n = points.length;
            double[][] matrix = new double[n][3];
            double[] result = new double[n];

            matrix[0][1] = 1;
            matrix[0][0] = 0;
            matrix[0][2] = 0;

            for (int i = 1; i < n - 1; ++i){
                Point P1 = points[i-1];
                Point P2 = points[i];
                Point P3 = points[i + 1];

                matrix[i][0] = (double) (P2.x - P1.x) / 6.0;
                matrix[i][1] = (double) (P3.x - P1.x) / 3.0;
                matrix[i][2] = (double) (P3.x - P2.x) / 6.0;
                result[i] = (double)(P3.y - P2.y) / (double) (P3.x - P2.x) -
                        (double)(P2.y - P1.y) / (double)(P2.x - P1.x);
            }

            result[0] = 0.0;
            result[n-1] = 0.0;

            matrix[n-1][1] = 1;
            matrix[n-1][0] = 0;
            matrix[n-1][2] = 0;

            // solving pass1 (up->down)
            for (int i = 1; i < n; ++i){
                double k = matrix[i][0] / matrix[i -1][1];
                matrix[i][1] -= k * matrix[i-1][2];
                matrix[i][0] = 0.0;
                result[i] -= k * result[i-1];
            }

            // solving pass2 (down->up)
            for (int i = n-2; i >= 0; --i){
                double k = matrix[i][2] / matrix[i+1][1];
                matrix[i][1] -= k * matrix[i+1][0];
                matrix[i][2] = 0.0;
                result[i] -= k * result[i+1];
            }

            // After the two elimination passes only the diagonal is left, so each second
            // derivative is its result divided by that diagonal entry.
            secondDerivative = new ArrayList<Double>(n);
            for (int i = 0; i < n; ++i){
                double val = result[i] / matrix[i][1];
                secondDerivative.add(val);
            }
        } else {
            secondDerivative = null;
        }


        // calculate curve
        int n = secondDerivative.size();
        ArrayList<Point> curve;
        if (n < 1){
            curve = null;
        } else {
            double[] derivatives = new double[n];
            for (int i = 0; i < n; ++i){
                derivatives[i] = secondDerivative.get(i);
            }

            curve = new ArrayList<Point>(n + 1);

            // Each segment fills x from cur.x up to next.x - 1 with the spline value, clamped and
            // rounded. For the identity points (0,0), (127,127) and (255,255), both slopes in the
            // middle row are 1, all second derivatives are 0, and y equals x.
            for (int i = 0; i < n-1; ++i) {
                Point cur = points[i];
                Point next = points[i + 1];
                for (int x = cur.x; x < next.x; ++x) {
                    double t = (double) (x - cur.x) / (double)(next.x - cur.x);

                    double a = 1 - t;
                    double b = t;
                    double h = next.x - cur.x;

                    double y = a * cur.y + b * next.y + (h * h / 6.0) * ((a * a * a - a) * derivatives[i] + (b * b * b - b) * derivatives[i+1]);

                    if (y > 255.0){
                        y = 255.0;
                    } else if (y < 0.0) {
                        y = 0.0;
                    }

                    curve.add(new Point(x, (int) Math.round(y)));
                }
            }

            // The above always misses the last point because the last point is the beginning of the next segment,
            // which is at the end of the loop, and so we need to add it here.
            if (curve.size() == 255) {
                curve.add(points[points.length - 1]);
            }
        }

        // A curve starting above x = 0 is padded at the front with y = 0 down to x = 0, and one
        // ending below 255 is padded at the back with y = 255.
        if (curve.get(0).x > 0) {
            for (int x = curve.get(0).x; x >= 0; --x) {
                curve.add(0, new Point(x, 0));
            }
        }
        if (curve.get(curve.size()-1).x < 255){
            for (int x = curve.get(curve.size() - 1).x + 1; x <= 255; ++x) {
                curve.add(new Point(x, 255));
            }
        }

        ArrayList<Float> offsetCurve = new ArrayList<Float>(curve.size());
        for (Point curvePoint : curve) {
            // The distance from (x, x) to (x, y) is |y - x|, made negative when the curve lies
            // below the identity, so each entry is y - x; for example, y = 138 at x = 128 gives
            // +10.
            Point origPoint = new Point(curvePoint.x, curvePoint.x);

            float distance = (float) Math.sqrt(Math.pow(origPoint.x - curvePoint.x, 2.0) + Math.pow(origPoint.y - curvePoint.y, 2.0));
            if (origPoint.y > curvePoint.y) {
                distance = -distance;
            }

            offsetCurve.add(distance);

        }

        return offsetCurve;
    }

    /**
     * Maps an intensity of 0..100 to the contrast and three master levels, then rebuilds the
     * master curve from (0, shadow), (0.5, mid) and (1, highlight). At 100 these points scale to
     * (0, 79), (127, 135) and (255, 226) before the spline is solved.
     */
    public void applyIntensity(double intensity){
        // Contrast
        // [0 - 100] => [1.0 - 1.376]
        contrast = (float) (0.376344f * intensity / 100.0 + 1.0f);

        // Shadow
        // [0 - 100] => [0.0 - 0.312]
        shadowLevel = (float) (0.311828f * intensity / 100.0 + 0.0f);

        // Mid
        // [0 - 100] => [0.5 - 0.53]
        midLevel = (float) (0.030466f * intensity / 100.0 + 0.5f);

        // Highlight
        // [0 - 100] => [1.0 - 0.887]
        highlightLevel = (float) (-0.112913f * intensity / 100.0 + 1.0f);

        masterPoints = new PointF[]{new PointF(0.0f, shadowLevel), new PointF(0.5f, midLevel), new PointF(1.0f, highlightLevel)};
        masterCurve = computeCurve(masterPoints);
        curveDirty = true;
    }
}
