/*
 * Adjusts contrast through spline tone curves stored in a 256x1 RGBA lookup texture.
 * setContrastLevel maps one slider value to a contrast uniform and three master control points.
 * buildSplineCurve turns control points into per-x signed offsets from the diagonal y = x. While
 * curveDirty is set, onPrepareDraw rebuilds the red, green and blue curves, adds each to the
 * master curve and the index, and uploads the sums. applyFilter obtains the lookup texture on
 * first use and passes it on as the second texture, and onBeforeRelease returns it to the pool.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import gl.GlContext;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import curve.CurveMath;
import gl.GlTexture;
import gl.TexturePool;
import gl.TexturePool.PooledTexture;
import gl.util.GlUtil;

public final class SplineCurveFilter extends DualTextureFilter {
    public ArrayList<Float> blueCurve;
    public boolean curveDirty = true;
    public ArrayList<Float> greenCurve;
    public float highlightLevel = 1.0f;
    /**
     * Each curve holds one signed offset per x in 0..255, as returned by buildSplineCurve; the
     * master curve is added to each colour curve at upload time.
     */
    public ArrayList<Float> masterCurve;
    public float midLevel = 0.5f;
    public float shadowLevel = 0.0f;
    public PooledTexture curveTexture;
    public int contrastLocation;
    public float contrast;
    public ArrayList<Float> redCurve;
    /**
     * Control points use 0..1 coordinates; all four start as the same identity array (0,0),
     * (0.5,0.5), (1,1).
     */
    public PointF[] masterPoints, redPoints, greenPoints, bluePoints;

    public SplineCurveFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.shader_spline_curve));
        contrast = 1.0f;
        PointF defaultPoint[] = new PointF[]{
                new PointF(0f, 0f),
                new PointF(0.5f, 0.5f),
                new PointF(1f, 1f)
        };
        masterPoints = defaultPoint;
        redPoints = defaultPoint;
        greenPoints = defaultPoint;
        bluePoints = defaultPoint;
    }

    @Override
    public final boolean onInit() {
        // When initialized is already set, returns at once without rebuilding curves or calling
        // super.onInit.
        if (initialized) return true;
        masterCurve = buildSplineCurve(masterPoints);

        curveDirty = true;
        this.redCurve = buildSplineCurve(redPoints);

        curveDirty = true;
        this.greenCurve = buildSplineCurve(greenPoints);

        curveDirty = true;
        this.blueCurve = buildSplineCurve(bluePoints);
        this.curveDirty = true;
        // Looked up before super.onInit, which adds the second-texture attribute and sampler.
        contrastLocation = getUniformLocation("contrast");
        super.onInit();
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        // The super call enables the second coordinate attribute and binds the second texture on
        // unit 1; only then is contrast uploaded.
        super.onPrepareDraw();
        setFloat(contrastLocation, contrast);
        if (curveDirty) {
            this.redCurve = buildSplineCurve(redPoints);

            curveDirty = true;
            this.greenCurve = buildSplineCurve(greenPoints);

            curveDirty = true;
            this.blueCurve = buildSplineCurve(bluePoints);
            this.curveDirty = true;
            // Uses curveTexture.id, so applyFilter must have obtained the texture before the first
            // draw; the upload below goes through unit 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.curveTexture.id);
            // Any curve with fewer than 256 entries skips the upload and leaves the previous table
            // in place.
            if (redCurve.size() < 256 || greenCurve.size() < 256 || blueCurve.size() < 256
                    || masterCurve.size() < 256) {
                // do nothing
            } else {
                byte[] curves = new byte[1024];
                for (int i = 0; i < 256; i++) {
                    // Each byte is master + channel + i, clamped to 0..255 and truncated; at i =
                    // 100 with master 20 and blue 0 it is 120. Red lands at offset 0, green at 1,
                    // blue at 2 and alpha 255 at 3.
                    curves[i * 4 + 2] =
                            (byte) ((int) Math.min(Math.max(this.masterCurve.get(i).floatValue()
                                    + (this.blueCurve.get(i).floatValue() + i), 0), 255)
                                    & 255);
                    curves[i * 4 + 1] =
                            (byte) ((int) Math.min(Math.max(this.masterCurve.get(i).floatValue()
                                    + (this.greenCurve.get(i).floatValue() + i), 0), 255)
                                    & 255);
                    curves[i * 4] = (byte) ((int) Math.min(Math.max(this.masterCurve.get(i).floatValue()
                            + (this.redCurve.get(i).floatValue() + i), 0), 255)
                            & 255);
                    curves[i * 4 + 3] = (byte) -1;
                }
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(curves));
            }
        }
    }

    @Override
    public final void onBeforeRelease() {
        // Nulling the field lets the next applyFilter obtain a fresh pooled texture.
        if (curveTexture != null) {
            curveTexture.release();
            curveTexture = null;
        }
    }

    @Override
    public final boolean applyFilter(GlTexture source, GlTexture output) {
        // Obtained from the pool on the first apply and reused until release gives it back.
        if (curveTexture == null) {
            // The texture is sized like the source, but the 256x1 upload in onPrepareDraw replaces
            // its level 0 image.
            curveTexture = GlContext.getCurrent().obtainTexture(source.width, source.height);
        }
        // The output must be a PooledTexture, or the cast throws.
        return applyWithSecondTexture(source,curveTexture,(PooledTexture) output);
    }

    @Override
    public final void setParams(float[] params) {
        if (params.length > 0) {
            // Scales the parameter by 100 before using it as contrastPercent.
            this.setContrastLevel(params[0] * 100.0F);
        }

    }

    /**
     * Each CurveMath.map call uses its own constant with 100, and its last argument equals that
     * field's initial value (1, 0, 0.5, 1). The master points sit at x 0, 0.5 and 1 with the
     * mapped levels as y. The master curve is rebuilt at once and curveDirty is set so the next
     * draw uploads it.
     */
    public final void setContrastLevel(double contrastPercent) {
        this.contrast = (float) CurveMath.map(contrastPercent, 0.3763439655303955, 100.0, 1.0);
        this.shadowLevel = (float) CurveMath.map(contrastPercent, 0.31182798743247986, 100.0, 0.0);
        this.midLevel = (float) CurveMath.map(contrastPercent, 0.030466020107269287, 100.0, 0.5);
        this.highlightLevel = (float) CurveMath.map(contrastPercent, -0.11291301250457764, 100.0, 1.0);
        this.masterPoints = new PointF[]{new PointF(0.0F, this.shadowLevel), new PointF(0.5F,
                this.midLevel), new PointF(1.0F, this.highlightLevel)};
        this.masterCurve = buildSplineCurve(this.masterPoints);
        this.curveDirty = true;
    }

    /**
     * Returns null for null or empty input. Otherwise the list holds one Float per x: the signed
     * gap between the spline and y = x, positive above the diagonal.
     */
    public static ArrayList buildSplineCurve(PointF[] inputPoints) {
        if (inputPoints != null && inputPoints.length > 0) {
            // Sorting a clone leaves the caller's array order unchanged.
            PointF[] inputPointsCopy =  inputPoints.clone();
            Arrays.sort(inputPointsCopy, new Comparator() {
                public final int compare(Object first, Object second) {
                    if (((PointF) first).x < ((PointF) second).x) {
                        return -1;
                    } else {
                        return ((PointF) first).x > ((PointF) second).x ? 1 : 0;
                    }
                }
            });
            Point[] points = new Point[inputPointsCopy.length];

            for (int index = 0; index < inputPoints.length; ++index) {
                PointF point = inputPointsCopy[index];
                // Scales to 0..255 and truncates, so 0.5 becomes 127.
                points[index] = new Point((int) (point.x * 255.0F), (int) (point.y * 255.0F));
            }

            // Solve the tridiagonal system for the spline's second derivatives
            ArrayList matrix = null;
            if (points.length > 1) {
                double[][] coefficients = new double[points.length][3];
                double[] secondDerivativeArray = new double[points.length];
                // The first and last rows are identity rows with right side 0, which fixes the end
                // second derivatives at zero (a natural spline).
                coefficients[0][1] = 1.0D;
                coefficients[0][0] = 0.0D;
                coefficients[0][2] = 0.0D;

                int row;
                for (row = 1; row < points.length - 1; ++row) {
                    Point previous = points[row - 1];
                    Point current = points[row];
                    Point next = points[row + 1];
                    // Row i states that (x_i - x_(i-1))/6 · M_(i-1) + (x_(i+1) - x_(i-1))/3 · M_i
                    // + (x_(i+1) - x_i)/6 · M_(i+1) equals the slope change at point i. The
                    // default points 0, 127 and 255 give slopes 1 and 1, so the right side is 0
                    // and every M is 0.
                    coefficients[row][0] = (double) (current.x - previous.x) / 6.0D;
                    coefficients[row][1] = (double) (next.x - previous.x) / 3.0D;
                    coefficients[row][2] = (double) (next.x - current.x) / 6.0D;
                    secondDerivativeArray[row] = (double) (next.y - current.y) / (double) (next.x - current.x) - (double) (current.y - previous.y) / (double) (current.x - previous.x);
                }

                secondDerivativeArray[0] = 0.0D;
                secondDerivativeArray[points.length - 1] = 0.0D;
                coefficients[points.length - 1][1] = 1.0D;
                coefficients[points.length - 1][0] = 0.0D;
                coefficients[points.length - 1][2] = 0.0D;

                double factor;
                // The forward sweep clears the sub-diagonal by folding each row into the next.
                for (row = 1; row < points.length; ++row) {
                    factor = coefficients[row][0] / coefficients[row - 1][1];
                    coefficients[row][1] -= factor * coefficients[row - 1][2];
                    coefficients[row][0] = 0.0D;
                    secondDerivativeArray[row] -= factor * secondDerivativeArray[row - 1];
                }

                // The backward sweep clears the super-diagonal. coefficients[row + 1][0] is
                // already 0 here, so only the right side changes, and each M becomes right side
                // over diagonal.
                for (row = points.length - 2; row >= 0; --row) {
                    factor = coefficients[row][2] / coefficients[row + 1][1];
                    coefficients[row][1] -= factor * coefficients[row + 1][0];
                    coefficients[row][2] = 0.0D;
                    secondDerivativeArray[row] -= factor * secondDerivativeArray[row + 1];
                }

                matrix = new ArrayList(points.length);

                for (row = 0; row < points.length; ++row) {
                    matrix.add(secondDerivativeArray[row] / coefficients[row][1]);
                }
            }

            // count equals the number of control points.
            int count = matrix.size();
            if (count < 1) {
                return null;
            } else {
                double[] secondDerivatives = new double[count];

                for (int index = 0; index < count; ++index) {
                    secondDerivatives[index] = (Double) matrix.get(index);
                }

                ArrayList curvePoints = new ArrayList(1 + count);

                int segment;
                // Each segment is sampled at integers from start.x up to but excluding end.x, so
                // shared endpoints are not repeated; two points with equal x yield no samples.
                for (segment = 0; segment < count - 1; ++segment) {
                    Point start = points[segment];
                    Point end = points[segment + 1];

                    for (int x = start.x; x < end.x; ++x) {
                        double span = (double) (end.x - start.x);
                        double t = (double) (x - start.x) / span;
                        double inverseT = 1.0D - t;
                        int startY = start.y;
                        int endY = end.y;
                        double startWeight = inverseT * inverseT * inverseT - inverseT;
                        double endWeight = t * t * t - t;
                        // Evaluates the cubic spline with t running 0 to 1 across the segment.
                        // When both M are 0 the result is linear, so x = 50 on (0,0)-(127,127)
                        // gives 50.
                        double value = inverseT * (double) startY + t * (double) endY + span * span / 6.0D * (startWeight * secondDerivatives[segment] + endWeight * secondDerivatives[segment + 1]);
                        double clamped;
                        // Clamps to 0..255; the value is then rounded to the nearest int.
                        if (value > 255.0D) {
                            clamped = 255.0D;
                        } else {
                            clamped = value;
                            if (value < 0.0D) {
                                clamped = 0.0D;
                            }
                        }

                        curvePoints.add(new Point(x, (int) Math.round(clamped)));
                    }
                }


                // Sampling excludes the last control x, so control points at x 0 and 255 give 255
                // samples, and appending the final point makes 256.
                if (curvePoints.size() == 255) {
                    curvePoints.add(points[points.length - 1]);
                }

                int firstX = ((Point) curvePoints.get(0)).x;
                // Inserts y = 0 entries for x from 0 through firstX in front of the samples.
                if (firstX > 0) {
                    for (int x = firstX; x >= 0; --x) {
                        curvePoints.add(0, new Point(x, 0));
                    }
                }

                int lastX = ((Point) curvePoints.get(curvePoints.size() - 1)).x;
                // Pads with y = 255 from lastX + 1 to 255.
                if (lastX < 255) {
                    for (int x = lastX + 1; x <= 255; ++x) {
                        curvePoints.add(new Point(x, 255));
                    }
                }

                ArrayList distances = new ArrayList(curvePoints.size());
                Iterator iterator = curvePoints.iterator();

                while (iterator.hasNext()) {

                    Point point = (Point) iterator.next();
                    Point linePoint = new Point(point.x, point.x);
                    //distance between the points on the line at equivalent indices
                    double squaredDx = Math.pow((double) (linePoint.x - point.x), 2.0D);
                    double squaredDy = Math.pow((double) (linePoint.y - point.y), 2.0D);
                    // dx is always 0, so the distance is |y - x|, negated when y < x: (100, 120)
                    // gives 20 and (100, 80) gives -20.
                    float distance = (float) Math.sqrt(squaredDx + squaredDy);
                    if ((float) linePoint.y > (float) point.y) {
                        distance = -distance;
                    }

                    distances.add(distance);
                }

                return distances;
            }
        } else {
            return null;
        }
    }
}
