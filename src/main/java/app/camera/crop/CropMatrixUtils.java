/*
 * Converts between relative crop settings and pixel-space areas; the settings hold a center and
 * scale as fractions of the image, a list of 90° turn and mirror actions, and an angle read from
 * settings.scale. applyTransform and updateScaleFactors map between the fractions and an Area.
 * mapCorners pushes one relative corner through an offset, a rotation about the image center,
 * inscribed-scale shrinking and, optionally, the inverse of the actions. fitCropRect runs
 * mapCorners on all four corners to recover size, center and angle, and clampCropRect separately
 * forces a ratio and keeps a box inside the image.
 */
package app.camera.crop;

import android.graphics.Matrix;

import app.geometry.Area;

import app.geometry.GeometryUtils;

import java.util.ArrayList;

public final class CropMatrixUtils {

    private static final ArrayList<Integer> tempList = new ArrayList<>(10);

    /**
     * 将 {@link CropSettings} 的变换参数应用至一个 {@link Area}（大小和中心点）
     * <p>
     * 可以与 {@link #fitCropRect(Area, float, float, CropSettings, boolean)} 搭配使用，得到一个与裁剪框外形近似的 {@link Area}。
     *
     * @param area     提供一个已存在的实例来接收变换数据（大小和中心点更新）
     * @return 提供的或新创建的实例
     */
    public static Area applyTransform(Area area, float width, float height, CropSettings settings) {
        // A null area gets a fresh instance, so callers may pass null and use the return value.
        if (area == null) {
            area = new Area();
        }

        final float w = width;
        final float h = height;
        final Area a = area;

        // Example: width 1000, height 800, centerX 0.5, centerY 0.25, scaleX 0.6 and scaleY 0.5
        // give a 600x400 area centered at (500, 200).
        float centerX = w * settings.centerX;
        float centerY = h * settings.centerY;
        a.setSize(w * settings.scaleX, h * settings.scaleY);
        a.setCenter(centerX, centerY);

        return a;
    }

    /**
     * 将一个 {@link Area} 的大小和中心点映射为 {@link CropSettings} 的 scaleX、scaleY、centerX、centerY
     *
     * @param originalArea    源对象
     * @param transformedArea 映射后的对象（与源对象的尺寸可不同）
     */
    public static void updateScaleFactors(CropSettings settings, Area originalArea, Area transformedArea) {
        // This is the inverse of applyTransform, since each value is divided by the original size:
        // a center at 500 on a 1000-wide original gives centerX 0.5. A zero original width or
        // height yields Infinity or NaN by float division.
        settings.centerX = transformedArea.getCenterX() / originalArea.width;
        settings.centerY = transformedArea.getCenterY() / originalArea.height;
        settings.scaleX = transformedArea.width / originalArea.width;
        settings.scaleY = transformedArea.height / originalArea.height;
    }

    /**
     * 适应外接矩形
     * <p>
     * 配合 {@link #applyTransform(Area, float, float, CropSettings)} 使用，可以得到一个与裁剪框近似的 {@link Area}。
     *
     * @param area     接收适应后的数据，可以传递进来一个已有的实例来接收数据
     * @param reverse  true 则撤销旋转/镜像操作; false 则不处理
     */
    public static void fitCropRect(Area area, float viewW, float viewH, CropSettings settings, boolean reverse) {
        // 目标为接收：裁剪外接矩形的宽、高和中心点
        float[] lt_coord = mapCorners(0, 0, viewW, viewH, settings, reverse);
        float[] rt_coord = mapCorners(1, 0, viewW, viewH, settings, reverse);
        float[] rb_coord = mapCorners(1, 1, viewW, viewH, settings, reverse);
        float[] lb_coord = mapCorners(0, 1, viewW, viewH, settings, reverse);

        // 元素以大小和中心点存储
        float[] rect = new float[4];
        // Corners come back relative to the view, so each is multiplied by viewW or viewH before
        // measuring. Width is the top edge length and height the left edge length, which stay
        // right when the mapped box is rotated.
        rect[0] = GeometryUtils.distance(lt_coord[0] * viewW, lt_coord[1] * viewH, rt_coord[0] * viewW, rt_coord[1] * viewH); // w
        rect[1] = GeometryUtils.distance(lt_coord[0] * viewW, lt_coord[1] * viewH, lb_coord[0] * viewW, lb_coord[1] * viewH); // h
        // The center is the midpoint of the top-left to bottom-right diagonal.
        rect[2] = (lt_coord[0] * viewW + rb_coord[0] * viewW) / 2f; // center x
        rect[3] = (lt_coord[1] * viewH + rb_coord[1] * viewH) / 2f; // center Y

        // 由上边两个角点求旋转角度
        float rotation = (float) Math.toDegrees( //
                (float) Math.atan2( //
                        (rt_coord[1] * viewH - lt_coord[1] * viewH), //
                        (rt_coord[0] * viewW - lt_coord[0] * viewW)//
                )//
        );

        if (area == null) {
            area = new Area();
        }

        area.setSize(rect[0], rect[1]);
        area.setCenter(rect[2], rect[3]);
        // The angle is the top edge's direction in degrees: a top edge from (0,0) to (100,0) gives
        // 0, and one from (0,0) to (0,100) gives 90.
        area.rotation = rotation;

        area.updateBounds();

    }

    /**
     * Only the absolute rotation modulo 90° affects the result. At 0° each term is the diagonal
     * divided by itself, giving 1. For a 100x100 square at 45°, d is 45° and both q values are 0,
     * giving 141.42/100 ≈ 1.414; mapCorners uses the inverse of this factor.
     */
    public static float computeInscribedScale(float width, float height, float rotation) {
        double r = Math.toRadians(rotation);
        double l = Math.hypot(width, height);
        double d = Math.atan2(width, height);
        // 1.5707963267948966 is π/2, so the angle is folded into a quarter turn and its sign is
        // dropped.
        double q = d - Math.abs(r) % (1.5707963267948966);

        float scale = (float) (l / Math.abs(height / Math.cos(q)));

        q = 1.5707963267948966 - d - Math.abs(r) % (1.5707963267948966);

        float scale2 = (float) (l / Math.abs(width / Math.cos(q)));

        // The larger of the two factors is kept, so the more constraining side decides.
        return Math.max(scale, scale2);
    }

    /**
     * 将裁剪区域内的相对坐标映射为视图中的相对坐标
     *
     * @param u        x 位置，0~1
     * @param v        y 位置，0~1
     * @param reverse  true 则撤销旋转/镜像操作; false 则不处理
     * @return 视图中的相对坐标
     */
    public static float[] mapCorners(float u, float v, float viewW, float viewH, CropSettings settings, boolean reverse) {
        // An odd number of quarter turns swaps the image's width and height relative to the view,
        // so the settings are applied to the swapped size.
        float[] imageWandH;
        if (hasOddRotation(settings)) {
            imageWandH = new float[]{viewH, viewW};
        } else {
            imageWandH = new float[]{viewW, viewH};
        }
        Area transformedArea = new Area();
        transformedArea = applyTransform(transformedArea, imageWandH[0], imageWandH[1], settings);
        // The corner becomes a pixel offset inside the crop area: u=1, v=0 on a 600x400 area gives
        // (600, 0).
        float[] originalPoint = new float[]{transformedArea.width * u, transformedArea.height * v};

        float[] translatedPoint = new float[2];
        if (hasOddRotation(settings)) {
            imageWandH = new float[]{viewH, viewW};
        } else {
            imageWandH = new float[]{viewW, viewH};
        }
        transformedArea = new Area();
        transformedArea = applyTransform(transformedArea, imageWandH[0], imageWandH[1], settings);
        Matrix matrix2 = new Matrix();
        // This shifts the offset by the area's x and y, the edges clampCropRect treats as left and
        // top, placing the corner in image pixels.
        matrix2.postTranslate(transformedArea.x, transformedArea.y);
        matrix2.mapPoints(translatedPoint, originalPoint);

        float[] rotatedPoint = new float[2];
        matrix2 = new Matrix();
        // 绕中心点反向旋转，并按内接比例缩小
        if (hasOddRotation(settings)) {
            imageWandH = new float[]{viewH, viewW};
        } else {
            imageWandH = new float[]{viewW, viewH};
        }
        float a = imageWandH[0] / 2.0f;
        float b = imageWandH[1] / 2.0f;
        // settings.scale is used here as an angle in degrees, and the point is turned back by it
        // about the image center.
        matrix2.postRotate(-settings.scale, a, b);

        // The inverse of computeInscribedScale pulls the point toward the center; on a square
        // image at 45° the factor is 1/1.414 ≈ 0.707.
        float s = 1f / computeInscribedScale(imageWandH[0], imageWandH[1], settings.scale);
        matrix2.postScale(s, s, a, b);
        matrix2.mapPoints(rotatedPoint, translatedPoint);

        Matrix matrix;

        // forward replays the actions about the view center: it moves the center to the origin,
        // applies each action in list order, then moves back by half the possibly swapped size,
        // and inverting it undoes them all. Action 1 turns 90°, 2 mirrors horizontally, 3 mirrors
        // vertically, and any other value throws.
        if (reverse) {
            Matrix forward = new Matrix();
            float w_2 = viewW / 2.0f;
            float h_2 = viewH / 2.0f;
            forward.postTranslate(-w_2, -h_2);
            ArrayList<Integer> actions = settings.actions;
            for (Integer action : actions) {
                if (action == 1) {
                    forward.postRotate(90);
                } else if (action == 2) {
                    forward.postScale(-1, 1);
                } else if (action == 3) {
                    forward.postScale(1, -1);
                } else {
                    throw new RuntimeException("should not reach here.");
                }
            }
            if (hasOddRotation(settings)) {
                forward.postTranslate(h_2, w_2);
            } else {
                forward.postTranslate(w_2, h_2);
            }

            matrix = new Matrix();
            forward.invert(matrix);
        } else {
            // Without reverse, the identity matrix leaves the point where the rotation and scaling
            // put it.
            matrix = new Matrix();
        }

        float[] viewCorner = new float[2];
        matrix.mapPoints(viewCorner, rotatedPoint);
        // Dividing by the view size turns pixels back into 0..1 fractions, which fitCropRect
        // multiplies out again.
        float[] mappedPoint = {viewCorner[0] / viewW, viewCorner[1] / viewH};
        return mappedPoint;
    }

    /**
     * 判断是否为奇数旋转
     * <p>
     * 旋转（90°）操作的次数为奇数时返回 true
     */
    public static boolean hasOddRotation(CropSettings settings) {
        // Only action 1 entries are counted, since mirrors do not change orientation; [1, 2, 1]
        // has two turns and gives false.
        int r = 0;
        for (Integer action : settings.actions) {
            if (action == 1) {
                r += 1;
            }
        }

        return r % 2 == 1;

    }

    /**
     * 使裁剪框符合比例限制；缩放使其不大于图像；使其不超出图像范围
     *
     * @param cropRectArea 裁剪框，输出
     * @param imageArea    图像，输入
     * @param ratioId      比例，输入
     */
    public static void clampCropRect(
            Area cropRectArea,
            Area imageArea,
            int ratioId) {
        // ratioId must be a registered id, because SparseArray.get returns null for others. FREE
        // skips the ratio step through the id check, so its ratio is never converted.
        AspectRatio ar = AspectRatio.ratiosById.get(ratioId);
        if (ar.id != AspectRatio.ID_FREE) {// 非自由比例
            float aspect = ar.ratio.floatValue();
            if (!GeometryUtils.FloatCompare.isEqual(aspect, cropRectArea.width * 1d / cropRectArea.height)) {// 当前比例不符要求
                // 保持面积，以符合比例
                if (aspect < 0) {
                    throw new IllegalArgumentException("aspect->" + aspect);
                }

                // The area is kept while the shape changes: h = sqrt(area / aspect) and w = h *
                // aspect. A 100x100 box at 4:3 has area 10000, so h = sqrt(7500) ≈ 86.6 and w ≈
                // 115.5. The center is saved before setSize and restored after it.
                float area = cropRectArea.width * cropRectArea.height;
                float[] p8Float = cropRectArea.tempPoint;
                if (p8Float == null) {
                    p8Float = new float[2];
                }
                float newH = (float) Math.sqrt(area / (double) aspect);
                float newW = (float) (newH * (double) aspect);
                p8Float[0] = newW;
                p8Float[1] = newH;
                float cropRectCenterX = cropRectArea.getCenterX();
                float cropRectCenterY = cropRectArea.getCenterY();
                cropRectArea.setSize(p8Float[0], p8Float[1]);
                cropRectArea.setCenter(cropRectCenterX, cropRectCenterY);
            }
        }

        // 保持中心点等比缩放，使其不大于图像
        if (GeometryUtils.FloatCompare.isGreater(cropRectArea.width, imageArea.width)) {
            float cropRectCenterX = cropRectArea.getCenterX();
            float cropRectCenterY = cropRectArea.getCenterY();
            // The ratio is fixed first, so this uniform scaling about the center keeps it, and the
            // height check then sees the width-scaled size. A 120x90 box in a 100-wide image gets
            // k = 100/120 ≈ 0.833 and becomes 100x75.
            float k = imageArea.width / cropRectArea.width;
            cropRectArea.scale(k, k, cropRectCenterX, cropRectCenterY);
        }
        if (GeometryUtils.FloatCompare.isGreater(cropRectArea.height, imageArea.height)) {
            float cropRectCenterX = cropRectArea.getCenterX();
            float cropRectCenterY = cropRectArea.getCenterY();
            float k = imageArea.height / cropRectArea.height;
            cropRectArea.scale(k, k, cropRectCenterX, cropRectCenterY);
        }

        // 限定在图像区域内
        if (cropRectArea.x < 0) {
            // The image is taken to span 0..width and 0..height, and imageArea's own x and y are
            // not read; left and top are corrected before right and bottom.
            cropRectArea.translate(Math.abs(cropRectArea.x), 0);
        }
        if (cropRectArea.y < 0) {
            cropRectArea.translate(0, Math.abs(cropRectArea.y));
        }

        if (cropRectArea.x + cropRectArea.width > imageArea.width) {
            // t is the negative overhang past the right edge, so the box moves left by it: x 30
            // and width 80 in a 100-wide image give t = -10.
            float t = imageArea.width - (cropRectArea.x + cropRectArea.width);
            cropRectArea.translate(t, 0);
        }

        if (cropRectArea.y + cropRectArea.height > imageArea.height) {
            float t = imageArea.height - (cropRectArea.y + cropRectArea.height);
            cropRectArea.translate(0, t);
        }
    }
}
