/*
 * Geometry helpers for a crop editor that keeps the crop in CropState as normalized scale and
 * pivot factors, a free rotation in degrees and a history of 90° turns and flips. scaleRect and
 * updateScaleFactors convert between those factors and pixel rectangles. mapPoint pushes a
 * normalized point through scale, translation, rotation with a zoom-to-fill shrink and,
 * optionally, the inverse of the orientation history. computeCropRect maps the unit-square corners
 * that way to recover a rotated pixel rectangle, and clampRect forces a rectangle to a preset
 * ratio and inside a border.
 */
package app.crop;

import android.graphics.Matrix;

import java.util.ArrayList;

import math.MathUtil;
import mg.MathUtil.AdjustValueUtils;
import geometry.SizeF;

public final class TransformUtils {
    static {
        new ArrayList<>(10);
    }

    /**
     * Inverse of updateScaleFactors: pivot and scale are fractions of width and height, so width
     * 1000, height 800, scale 0.5 and pivot 0.25 give a 500×400 rect centered at (250, 200). A
     * null rect is allocated.
     */
    public static SizeF scaleRect(SizeF rect, float width, float height, CropState state) {
        if (rect == null) {
            rect = new SizeF();
        }

        float xPivot = state.pivotX * width;
        float yPivot = state.pivotY * height;
        rect.setSize(state.scaleX * width, state.scaleY * height);
        rect.setCenter(xPivot, yPivot);
        return rect;
    }

    public static SizeF computeCropRect(SizeF rect, float width, float height, CropState cropState, boolean inverse) {
        float[] points = {0f, 0f,
                1f, 0f,
                1f, 1f,
                0f, 1f,};

        float[] lt = mapPoint(points[0], points[1], width, height, cropState, inverse);
        float[] rt = mapPoint(points[2], points[3], width, height, cropState, inverse);
        float[] rb = mapPoint(points[4], points[5], width, height, cropState, inverse);
        float[] lb = mapPoint(points[6], points[7], width, height, cropState, inverse);
        lt[0] *= width;
        lt[1] *= height;
        rt[0] *= width;
        rt[1] *= height;
        rb[0] *= width;
        rb[1] *= height;
        lb[0] *= width;
        lb[1] *= height;

        if (rect == null) {
            rect = new SizeF();
        }
        // Edge lengths are measured between mapped corners rather than along the axes, so they
        // stay correct when the mapped quad is rotated; e.g. lt (0,0) and rt (10,10) give width
        // ≈14.14 and rotation 45°.
        float rectWidth = MathUtil.distance(lt[0], lt[1], rt[0], rt[1]);
        float rectHeight = MathUtil.distance(lt[0], lt[1], lb[0], lb[1]);
        float x = (lt[0] + rb[0]) / 2f;
        float y = (lt[1] + rb[1]) / 2f;
        float dx = rt[0] - lt[0];
        float rotation = (float) Math.toDegrees((float) Math.atan2(rt[1] - lt[1], dx));

        rect.setSize(rectWidth, rectHeight);
        rect.setCenter(x, y);
        rect.rotation = rotation;
        rect.update();
        return rect;
    }

    public static float maxScaleForRotation(float width, float height, float degree) {
        double rotationRadian = Math.toRadians(degree);
        // The diagonal's angle and length are compared with the rotation folded into [0, 90°), so
        // turns by multiples of 90° need no zoom. For a square at 45° both terms are √2 ≈ 1.414;
        // at 0° both are 1.
        double srcRadian = Math.atan2(width, height);
        double diagonal = Math.hypot(width, height);
        double reducedRadian = Math.abs(rotationRadian) % (Math.PI / 2.0);
        float a = (float) (diagonal / Math.abs(height / Math.cos(srcRadian - reducedRadian)));
        float b = (float) (diagonal / Math.abs(width / Math.cos(Math.PI / 2.0 - srcRadian - reducedRadian)));
        return Math.max(a, b);
    }

    public static boolean isRotatedOdd(CropState cropState) {
        // Only history entries equal to 1, a 90° turn, count; an odd count means width and height
        // are swapped.
        int counter = 0;
        for (int orientation : cropState.history) {
            if (orientation == 1) {
                counter++;
            }
        }
        return counter % 2 == 1;
    }

    public static void clampRect(SizeF rect, SizeF borderRect, int aspectId) {
        // aspectId must be a registered preset id, since fromId returns null for any other.
        AspectRatio aspect = AspectRatio.fromId(aspectId);
        if (aspect.hasRatio()) {
            float aspectRatio = aspect.getRatio();
            double currentRatio = rect.width * 1.0 / rect.height;
            double targetRatio = aspectRatio;
            if (!AdjustValueUtils.isEqual(targetRatio, currentRatio)) {
                if (aspectRatio < 0.0F) {
                    throw new IllegalArgumentException("aspect->" + aspectRatio);
                }
                // Resize to the target ratio while keeping the area and the center
                float[] size = rect.tempSize;
                float area = rect.width * rect.height;
                if (size == null) {
                    size = new float[2];
                }
                // Keeps the area: height = sqrt(area / ratio), width = height × ratio, so a 200×50
                // rect with target 1 becomes 100×100 around the same center.
                size[1] = (float) Math.sqrt(area / targetRatio);
                size[0] = (float) (size[1] * targetRatio);
                float centerX = rect.getCenterX();
                float centerY = rect.getCenterY();
                float[] newSize = size;
                rect.setSize(newSize[0], newSize[1]);
                rect.setCenter(centerX, centerY);
            }
        }
        // Uniform scaling after the ratio step keeps that ratio while shrinking to fit the
        // border's width, then its height.
        if (AdjustValueUtils.isGreater(rect.width, borderRect.width)) {
            float scale = borderRect.width / rect.width;
            rect.scale(scale, scale);
        }
        if (AdjustValueUtils.isGreater(rect.height, borderRect.height)) {
            float scale = borderRect.height / rect.height;
            rect.scale(scale, scale);
        }
        // Shifts run after scaling, when the rect already fits, so pushing off the left/top edges
        // and then the right/bottom edges leaves it inside the border.
        if (rect.left < 0) {
            rect.offset(Math.abs(rect.left), 0f);
        }
        if (rect.top < 0) {
            rect.offset(0f, Math.abs(rect.top));
        }
        if (rect.left + rect.width > borderRect.width) {
            rect.offset(borderRect.width - (rect.left + rect.width), 0f);
        }
        if (rect.top + rect.height > borderRect.height) {
            rect.offset(0f, borderRect.height - (rect.top + rect.height));
        }
    }

    public static float[] mapPoint(float x, float y, float width, float height, CropState cropState, boolean inverse) {
        float[] point = new float[2];
        SizeF rect = new SizeF();
        // --- step 1: compute scale & translation
        float[] extraScale = orientDimensions(width, height, cropState);
        // Places the point inside the crop rect sized from the scale factors on the oriented,
        // possibly swapped, dimensions.
        scaleRect(rect, extraScale[0], extraScale[1], cropState);
        float[] tempPoint = {rect.width * x, rect.height * y};
        // --- step 2: translate object
        float[] tempPoint2 = new float[2];
        rect = new SizeF();
        extraScale = orientDimensions(width, height, cropState);
        scaleRect(rect, extraScale[0], extraScale[1], cropState);
        Matrix matrix = new Matrix();
        matrix.postTranslate(rect.left, rect.top);
        matrix.mapPoints(tempPoint2, tempPoint);
        // --- step 3: rotate object & scale
        matrix = new Matrix();
        extraScale = orientDimensions(width, height, cropState);
        float cx = extraScale[0] / 2f;
        float cy = extraScale[1] / 2f;
        float degree = -cropState.rotation;
        matrix.postRotate(degree, cx, cy);
        // Rotation is about the oriented image center and is followed by a shrink of 1 /
        // maxScaleForRotation, e.g. 1/1.414 for a square at 45°.
        float scale = 1f / maxScaleForRotation(extraScale[0], extraScale[1], cropState.rotation);
        matrix.postScale(scale, scale, cx, cy);
        matrix.mapPoints(point, tempPoint2);

        // --- step 4: map back through the inverse of the orientation changes
        if (inverse) {
            // Builds the forward orientation transform (center to origin, replay the history in
            // order, move back with offsets swapped after an odd number of turns) and then inverts
            // it; any history entry other than 1, 2 or 3 throws.
            matrix = new Matrix();
            cx = width / 2f;
            cy = height / 2f;
            matrix.postTranslate(-cx, -cy);
            for (int orientation : cropState.history) {
                if (orientation == 1) {
                    matrix.postRotate(90f);
                } else if (orientation == 2) {
                    matrix.postScale(-1f, 1f);
                } else if (orientation == 3) {
                    matrix.postScale(1f, -1f);
                } else {
                    throw new RuntimeException("should not reach here.");
                }
            }
            // --- translate it to center
            if (isRotatedOdd(cropState)) {
                matrix.postTranslate(cy, cx);
            } else {
                matrix.postTranslate(cx, cy);
            }

            Matrix inverseMatrix = new Matrix();
            matrix.invert(inverseMatrix);
            matrix = inverseMatrix;
        } else {
            matrix = new Matrix();
        }

        matrix.mapPoints(point, point);
        // Divides by the unrotated width and height, returning normalized coordinates.
        return new float[]{point[0] / width, point[1] / height};
    }

    public static void updateScaleFactors(CropState state, SizeF fromRect, SizeF toRect) {
        // Stores toRect relative to fromRect as fractions so scaleRect can rebuild it for any
        // size; fromRect needs non-zero width and height.
        state.pivotX = toRect.getCenterX() / fromRect.width;
        state.pivotY = toRect.getCenterY() / fromRect.height;
        state.scaleX = toRect.width / fromRect.width;
        state.scaleY = toRect.height / fromRect.height;
    }

    public static float[] orientDimensions(float width, float height, CropState cropState) {
        if (isRotatedOdd(cropState)) {
            return new float[]{height, width};
        } else {
            return new float[]{width, height};
        }
    }
}
