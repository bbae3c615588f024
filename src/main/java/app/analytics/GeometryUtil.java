/*
 * Compares two Matrix transforms of the same width-by-height content to find how dst differs from
 * src. Three reference points (origin, center and top-right corner) are mapped through both
 * matrices. Scale comes from the ratio of the mapped top-edge lengths, rotation from the change in
 * the top edge's direction, and translation from how far the center moved. TransformInput and
 * TransformResult only carry the values in and out.
 */
package app.analytics;

import android.graphics.Matrix;
import android.graphics.PointF;

public final class GeometryUtil {

    /**
     * 根据原图变换的图片矩阵srcMatrix到、目标图片变换矩阵dstMatrix
     * 计算出对应的缩放比例、旋转角度、偏移距离
     */
    public static TransformResult computeTransform(TransformInput input) {
        Matrix srcMatrix = input.srcMatrix;
        Matrix dstMatrix = input.dstMatrix;
        float originalWidth = input.width;
        float originalHeight = input.height;
        TransformResult result = new TransformResult();
        // With either matrix null, the defaults come back unchanged: scale 1, rotation 0 and no
        // shift.
        if (srcMatrix == null || dstMatrix == null) {
            return result;
        }
        float[] srcValues = new float[9];
        float[] dstValues = new float[9];
        srcMatrix.getValues(srcValues);
        dstMatrix.getValues(dstValues);
        float[] originalPos = new float[]{0, 0};
        float[] originalCenter = new float[]{originalWidth / 2, originalHeight / 2};
        float[] originalRightTop = new float[]{originalWidth, 0};
        float[] srcPos = new float[2];
        float[] dstPos = new float[2];
        float[] srcCenter = new float[2];
        float[] dstCenter = new float[2];
        float[] srcRightTop = new float[2];
        float[] dstRightTop = new float[2];
        // The origin and top-right points give the top edge under each matrix. The center gives
        // the pivot used for translation.
        srcMatrix.mapPoints(srcPos, originalPos);
        dstMatrix.mapPoints(dstPos, originalPos);
        srcMatrix.mapPoints(srcCenter, originalCenter);
        dstMatrix.mapPoints(dstCenter, originalCenter);
        srcMatrix.mapPoints(srcRightTop, originalRightTop);
        dstMatrix.mapPoints(dstRightTop, originalRightTop);
        //把点映射为PointF类
        PointF originalPosPoint = new PointF(originalPos[0], originalPos[1]);
        PointF originalRightTopPoint = new PointF(originalRightTop[0], originalRightTop[1]);
        PointF srcPosPoint = new PointF(srcPos[0], srcPos[1]);
        PointF srcRightTopPoint = new PointF(srcRightTop[0], srcRightTop[1]);
        PointF dstPosPoint = new PointF(dstPos[0], dstPos[1]);
        PointF dstRightTopPoint = new PointF(dstRightTop[0], dstRightTop[1]);
        double legth = distance(originalPosPoint, originalRightTopPoint);
        double legth2 = distance(srcPosPoint, srcRightTopPoint);
        double legth3 = distance(dstPosPoint, dstRightTopPoint);
        // For width 100, a src matrix scaling by 2 gives an edge of 200 and a dst scaling by 3
        // gives 300, so the scale is 1.5. A width of 0 makes both lengths 0, and the double
        // division gives NaN.
        result.scale = legth3 / legth2;
        PointF srcCenterPoint = new PointF(srcCenter[0], srcCenter[1]);
        PointF dstCenterPoint = new PointF(dstCenter[0], dstCenter[1]);
        //计算旋转角度
        float srcX = srcRightTop[0] - srcPos[0];
        float srcY = srcRightTop[1] - srcPos[1];
        float dstX = dstRightTop[0] - dstPos[0];
        float dstY = dstRightTop[1] - dstPos[1];
        //忽略翻转
        double srcAngle = angle(srcX, srcY);
        double dstAngle = angle(dstX, dstY);
        // The rotation is in radians and is not normalized. Each angle lies in [-π/2, 3π/2), so
        // the difference can fall anywhere in (-2π, 2π). A src edge (1, 0) and a dst edge (0, 1)
        // give π/2.
        result.rotation = dstAngle - srcAngle;
        //平移距离取中心点的偏移
        result.translateX = (dstCenterPoint.x - srcCenterPoint.x);
        result.translateY = (dstCenterPoint.y - srcCenterPoint.y);
        return result;
    }

    /**
     * Returns the direction of vector (x, y) in radians within [-π/2, 3π/2). It uses atan for the
     * right half-plane, atan plus π for the left, and ±π/2 on the y axis. For example, (-1, -1)
     * gives π/4 + π = 5π/4, where atan2 would give -3π/4.
     */
    public static double angle(float x, float y) {
        double angle;
        if (x > 0) {
            angle = Math.atan(y / x);//第一四象限
        } else if (x < 0) {
            if (y >= 0) {
                angle = Math.atan(y / x) + Math.PI;//第二象限
            } else {
                angle = Math.atan(y / x) + Math.PI;//第三象限
            }
        } else {
            if (y >= 0) {
                angle = Math.PI / 2;//Y轴正半轴
            } else {
                angle = -Math.PI / 2;//Y轴负半轴
            }
        }
        return angle;
    }


    /**
     * Carries the two matrices to compare and the size of the untransformed content that places
     * the reference points.
     */
    public static final class TransformInput {
        public Matrix srcMatrix = new Matrix();
        public Matrix dstMatrix = new Matrix();
        public int width;
        public int height;
    }

    /**
     * Its defaults describe no change between the matrices.
     */
    public static final class TransformResult {
        public double rotation = 0;
        public double translateX = 0;
        public double translateY = 0;
        public double scale = 1;

        public TransformResult() {
            new Matrix();
            new Matrix();
        }
    }


    /**
     * Euclidean distance, with the differences squared in float before the double square root.
     */
    public static double distance(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

}
