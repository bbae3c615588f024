/*
 * Plane geometry helpers. getAngle gives a vector's direction in radians and getDistance gives a
 * segment's length. computeTransform maps reference points of a width by height rectangle through
 * two matrices and compares the results. Only the scale ratio reaches the returned
 * TransformResult, and it stays 1 when either matrix is null.
 */
package app.camera.support;

import android.graphics.Matrix;
import android.graphics.PointF;

public class GeometryUtil {

    /**
     * 计算向量 (x, y) 的角度。
     *
     * @param x 水平分量
     * @param y 垂直分量
     * @return 角度（弧度）
     */
    public static double getAngle(float x, float y) {
        double angale = 0;
        // For x > 0, atan alone gives the direction, in the range (-π/2, π/2).
        if (x > 0) {
            angale = Math.atan(y / x);
        } else if (x < 0) {
            if (y >= 0) {
                // For x < 0, adding π moves the result into the left half-plane: (-1, 1) gives
                // atan(-1) = -π/4, plus π = 3π/4. Results fall in (π/2, 3π/2) and are not wrapped
                // into (-π, π].
                angale = Math.atan(y / x) + Math.PI;
            } else {
                angale = Math.atan(y / x) + Math.PI;
            }
        } else {
            // A vertical vector points straight up or down; (0, 0) returns π/2.
            if (y >= 0) {
                angale = Math.PI / 2;
            } else {
                angale = -Math.PI / 2;
            }
        }
        return angale;
    }

    /**
     * 获得两点之间的距离
     *
     * @param a 第一个点
     * @param b 第二个点
     * @return 该线段的长度
     */
    public static double getDistance(PointF a, PointF b) {
        double lineLength = 0;
        // The differences are computed in float and widen to double only inside Math.sqrt.
        float x = a.x - b.x;
        float y = a.y - b.y;
        lineLength = Math.sqrt(x * x + y * y);
        return lineLength;
    }

    public static class TransformInput {
        public Matrix before;
        public Matrix after;
        public int width;
        public int height;
    }

    public static class TransformResult {
        public double scale;
    }

    public static TransformResult computeTransform(TransformInput input) {
        Matrix before = input.before;
        Matrix after = input.after;
        float w = input.width;
        float h = input.height;

        TransformResult transform = new TransformResult();
        Matrix trans = new Matrix();
        // This default of 1 is what callers get when either matrix is null.
        transform.scale = 1;
        Matrix current = new Matrix();

        if (before != null && after != null) {
            float[] before_temp = new float[9];
            before.getValues(before_temp);
            float[] after_temp = new float[9];
            after.getValues(after_temp);
            float[] mBefore = {0, 0};
            float[] oriBefore = {w / 2, h / 2};
            float[] picBefore = {w, 0};
            float[] before1 = new float[2];
            float[] before2 = new float[2];
            float[] before3 = new float[2];
            float[] after1 = new float[2];
            float[] after2 = new float[2];
            float[] after3 = new float[2];

            before.mapPoints(before1, mBefore);
            after.mapPoints(after1, mBefore);

            before.mapPoints(before2, oriBefore);
            after.mapPoints(after2, oriBefore);

            before.mapPoints(before3, picBefore);
            after.mapPoints(after3, picBefore);

            PointF mB1 = new PointF(mBefore[0], mBefore[1]);
            PointF mB3 = new PointF(picBefore[0], picBefore[1]);
            PointF beforeStart = new PointF(before1[0], before1[1]);
            PointF beforeCorner = new PointF(before3[0], before3[1]);
            PointF afterStart = new PointF(after1[0], after1[1]);
            PointF afterCorner = new PointF(after3[0], after3[1]);
            double originialLen = GeometryUtil.getDistance(mB1, mB3);
            // 缩放比例：(0,0)→(w,0) 这条边变换后与变换前的长度之比
            double beforeLen = GeometryUtil.getDistance(beforeStart, beforeCorner);
            double afterLen = GeometryUtil.getDistance(afterStart, afterCorner);
            // Example: before is the identity, after scales by 2, and w is 100. The edge lengths
            // are then 100 and 200, giving a scale of 2.0. If before collapses the edge to length
            // 0, the result is Infinity, or NaN when afterLen is also 0.
            transform.scale = afterLen / beforeLen;

            // The direction of the mapped (0,0)→(w,0) edge under each matrix, in getAngle's range.
            float beforeAngle = (float) GeometryUtil.getAngle(before3[0] - before1[0], before3[1] - before1[1]);
            float afterAngle = (float) GeometryUtil.getAngle(after3[0] - after1[0], after3[1] - after1[1]);
        }
        return transform;
    }
}
