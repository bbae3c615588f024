/*
 * Turns touch gestures into changes of the crop frame held in the controller's settings. onDown
 * picks a drag mode from where the finger lands on the frame in view coordinates. onDrag then
 * either pans the frame or moves one corner, and onScale grows or shrinks it about its center.
 * Each gesture works on the frame relative to the image rect, keeps it inside the image and above
 * a minimum size, writes the result back with updateScaleFactors and runs the controller's change
 * listener. Release and cancel clear the drag mode so that later drags are ignored until the next
 * down.
 */
package app.camera.crop;

import android.graphics.RectF;
import android.view.MotionEvent;

import ads.listener.AdMath;
import app.callback.Callback2;
import app.geometry.Area;
import app.geometry.GeometryUtils.FloatCompare;

import gesture.DefaultTouchGestureDetector;

/**
 * Handles touch gestures that move and resize the crop frame.
 */
public final class TouchHandler {
    public final CropController controller;

    /**
     * Set only by onDown and cleared by release or cancel; onDrag does nothing while it is 0.
     */
    public int dragMode = 0; // 0=none, 1=pan, 2=tl, 3=tr, 4=br, 5=bl
    /**
     * Scratch area reused by pan, corner and scale handling; its contents matter only within one
     * call.
     */
    public final Area tempRect = new Area();

    public TouchHandler(CropController controller) {
        this.controller = controller;
    }

    public final DefaultTouchGestureDetector gestureListener =
        new DefaultTouchGestureDetector() {
        @Override
        public void onDown(MotionEvent e) {
            var output = TouchHandler.this;
            float x = e.getX();
            float y = e.getY();
            float size = CropController.HANDLE_SIZE;

            // Uses view coordinates to match the touch position, whereas the drag and scale code
            // works in frame coordinates relative to the image rect.
            RectF display = controller.computeDisplayRect();
            float left = display.left;
            float top = display.top;
            float right = display.right;
            float bottom = display.bottom;

            // Corners are tested in the order tl, tr, br, bl, so when a small frame makes the
            // handle squares overlap, the earlier corner wins. Any touch outside all four squares
            // pans, even one that is off the frame.
            if (isInsideHandle(x, y, left, top, size))
                output.dragMode = 2; // tl
            else if (isInsideHandle(x, y, right, top, size))
                output.dragMode = 3; // tr
            else if (isInsideHandle(x, y, right, bottom, size))
                output.dragMode = 4; // br
            else if (isInsideHandle(x, y, left, bottom, size))
                output.dragMode = 5; // bl
            else
                output.dragMode = 1; // pan
        }

        @Override
        public void onDrag(float dx, float dy) {
            var output = TouchHandler.this;
            int mode = output.dragMode;
            Area temp = output.tempRect;

            if (mode == 0) return;
            var controller = output.controller;

            if (mode == 1) {
                if (
                    !FloatCompare.isEqual(dx, 0f)
                    || !FloatCompare.isEqual(dy, 0f)
                ) {
                    var settings = controller.settings;
                    Area areaA = controller.computeImageRect();
                    Area areaB = controller.computeFrameRect();

                    // The pan moves a copy, clamps it to the image using the ratio id, and writes
                    // back only if the result differs from the current frame, so pushing against
                    // an edge notifies no listener.
                    temp.copyFrom(areaB);
                    temp.translate(dx, dy);
                    CropMatrixUtils.clampCropRect(
                        temp, areaA, settings.ratioIndex
                    );

                    if (!temp.equals(areaB)) {
                        CropMatrixUtils.updateScaleFactors(settings, areaA, temp);

                        var listener = controller.changeListener;
                        if (listener != null) {
                            listener.run();
                        }
                    }
                }
            }
            else if (
                mode == 2
                || mode == 3
                || mode == 4
                || mode == 5
            ) {
                if (
                    !FloatCompare.isEqual(dx, 0f)
                    || !FloatCompare.isEqual(dy, 0f)
                ) {
                    CropSettings settings = controller.settings;
                    Area areaA = controller.computeImageRect();
                    Area areaB = controller.computeFrameRect();

                    // Proposed bounds
                    float left = areaB.x;
                    float top = areaB.y;
                    float right = left + areaB.width;
                    float bottom = top + areaB.height;

                    var ratioType = AspectRatio.ratiosById.get(settings.ratioIndex);
                    boolean preserveRatio =
                        ratioType.id != 0;
                    float ratio = preserveRatio ? ratioType.ratio.floatValue() : 1f;

                    // When a ratio is kept, the axis with the larger drag drives the resize: for a
                    // mostly horizontal drag, the height is recomputed from the new width.
                    var majorX =
                        Math.abs(dx) > Math.abs(dy);

                    // The minimum puts minSize on the longer side of the ratio; with the free
                    // ratio both sides get minSize.
                    float minSize = CropController.HANDLE_SIZE * 2;
                    float minWidth, minHeight;
                    if (settings.ratioIndex
                        == 0) {
                        minWidth = minSize;
                        minHeight = minSize;
                    } else {
                        if (ratio > 1f) {
                            minWidth = minSize;
                            minHeight = minSize / ratio;
                        } else {
                            minHeight = minSize;
                            minWidth = minSize * ratio;
                        }
                    }

                    // Example with ratio 2, left 100, right 300, top 50, bottom 150 and a drag of
                    // dx -20, dy 5: the drag is mostly horizontal, so left becomes 80 and top
                    // becomes 150 - 220 / 2 = 40.
                    if (mode == 2) { // tl
                        left += dx;
                        top += dy;
                        // A move past the image edge is dropped for the whole event rather than
                        // clamped, so the frame stays where it was.
                        if (left < 0 || top < 0)
                            return;

                        if (preserveRatio) {
                            if (majorX) {
                                top = bottom - (right - left) / ratio;
                            } else {
                                left = right - (bottom - top) * ratio;
                            }
                        }

                        if (right - left < minWidth) {
                            left = right - minWidth;
                        }
                        if (bottom - top < minHeight) {
                            top = bottom - minHeight;
                        }
                        // Checked again because the ratio and minimum-size adjustments can move
                        // the edge outside the image.
                        if (left < 0 || top < 0)
                            return;
                    } else if (mode == 3) { // tr
                        right += dx;
                        top += dy;
                        // Right and bottom edges are limited by the image width and height, and
                        // left and top by 0, which fits frame coordinates measured from the image
                        // origin.
                        if (right > areaA.width || top < 0)
                            return;

                        if (preserveRatio) {
                            if (majorX) {
                                top = bottom - (right - left) / ratio;
                            } else {
                                right = AdMath.scaleOffset(
                                    bottom, top, ratio, left
                                );
                            }
                        }

                        if (right - left < minWidth) {
                            right = left + minWidth;
                        }
                        if (bottom - top < minHeight) {
                            top = bottom - minHeight;
                        }
                        if (right > areaA.width || top < 0)
                            return;
                    } else if (mode == 4) { // br
                        right += dx;
                        bottom += dy;
                        if (right > areaA.width
                            || bottom > areaA.height)
                            return;

                        if (preserveRatio) {
                            if (majorX) {
                                bottom = top + (right - left) / ratio;
                            } else {
                                right = AdMath.scaleOffset(
                                    bottom, top, ratio, left
                                );
                            }
                        }

                        if (right - left < minWidth) {
                            right = left + minWidth;
                        }
                        if (bottom - top < minHeight) {
                            bottom = top + minHeight;
                        }
                        if (right > areaA.width
                            || bottom > areaA.height)
                            return;
                    } else if (mode == 5) { // bl
                        left += dx;
                        bottom += dy;
                        if (left < 0 || bottom > areaA.height)
                            return;

                        if (preserveRatio) {
                            if (majorX) {
                                bottom = top + (right - left) / ratio;
                            } else {
                                left = right - (bottom - top) * ratio;
                            }
                        }

                        if (right - left < minWidth) {
                            left = right - minWidth;
                        }
                        if (bottom - top < minHeight) {
                            bottom = top + minHeight;
                        }
                        if (left < 0 || bottom > areaA.height)
                            return;
                    }

                    // skip update if the frame did not change
                    if (FloatCompare.isEqual(areaB.x, left)
                        && FloatCompare.isEqual(areaB.y, top)
                        && FloatCompare.isEqual(
                            areaB.x + areaB.width, right
                        )
                        && FloatCompare.isEqual(
                            areaB.y + areaB.height, bottom
                        )) {
                        return;
                    }

                    // The accepted edges become the new frame in the scratch area before the scale
                    // factors are rebuilt from it.
                    temp.setSize(right - left, bottom - top);
                    temp.x = left;
                    temp.y = top;
                    temp.updateBounds();

                    CropMatrixUtils.updateScaleFactors(settings, areaA, temp);

                    var listener = controller.changeListener;
                    if (listener != null) listener.run();
                }
            }
        }

        @Override
        public void onRelease(boolean isOver, boolean isLong) {
            TouchHandler.this.dragMode = 0;
        }

        @Override
        public void onCancel() {
            TouchHandler.this.dragMode = 0;
        }

        @Override
        public void onScale(float factor) {
            // A NaN, infinite or non-positive factor is ignored.
            if (Float.isNaN(factor)
                || Float.isInfinite(factor)
                || FloatCompare.lessOrEqual(factor, 0f)) {
                return;
            }

            var controller = TouchHandler.this.controller;
            CropSettings settings = controller.settings;
            Area areaA = controller.computeImageRect();
            Area areaB = controller.computeFrameRect();

            float w0 = areaB.width;
            float h0 = areaB.height;
            // A frame with no width or height is left alone, since the limits below divide by its
            // size.
            if (FloatCompare.lessOrEqual(w0, 0f)
                || FloatCompare.lessOrEqual(h0, 0f))
                return;

            float left = areaB.x;
            float top = areaB.y;
            float right = left + areaB.width;
            float bottom = top + areaB.height;

            // Scaling about the center grows each side by half the added size, so on each axis the
            // nearer free margin caps the factor. Example: a frame at 100, 50 sized 200 by 100 in
            // a 500 by 300 image has margins 100 and 200 across and 50 and 150 down, so the cap is
            // min((200 + 200) / 200, (100 + 100) / 100) = 2, and a pinch of 3 becomes 2.
            float wLimit = areaA.width - right;
            float hLimit = areaA.height - bottom;
            // max scale possible (limited by image bounds)
            float maxAllowed = Math.min(
                (w0 + Math.min(left, wLimit) * 2) / w0,
                (h0 + Math.min(top, hLimit) * 2) / h0
            );
            // clamp to the maximum
            if (FloatCompare.isGreater(factor, maxAllowed)) {
                factor = maxAllowed;
            }

            // ensure scaling limits:
            int ratioIndex = settings.ratioIndex;
            var ratioType = AspectRatio.ratiosById.get(ratioIndex);

            float minSize = CropController.HANDLE_SIZE * 2;
            float minWidth, minHeight;
            final boolean preserveRatio =
                ratioType.id != 0;

            // Here the long side gets minSize. Example: with minSize 180, 16:9 gives a 180x101
            // minimum.
            if (preserveRatio) {
                float ratio = ratioType.ratio.floatValue();
                if (ratio > 1f) {
                    minWidth = minSize;
                    minHeight = minSize / ratio;
                } else {
                    minHeight = minSize;
                    minWidth = minSize * ratio;
                }
            }
            else {
                minHeight = minWidth = minSize;
            }

            // minimum scale keeping the frame at its minimum size
            float minScaleFactor = Math.max(
                minWidth / w0,
                minHeight / h0
            );
            // Factors below the minimum are raised to it. This runs after the maximum clamp, so
            // the minimum wins when the two conflict. Example: with minSize 180, the free ratio
            // and a 200 by 100 frame, the minimum factor is max(0.9, 1.8) = 1.8, so any smaller
            // pinch enlarges the frame to 360 by 180.
            if (!FloatCompare.isEqual(factor, minScaleFactor)
                && Float.compare(factor, minScaleFactor) < 0) {
                factor = minScaleFactor;
            }

            // A factor of 1 would not change the frame, so neither the settings nor the listener
            // are touched.
            if (FloatCompare.isEqual(factor, 1f)) return;

            Area temp = tempRect;
            temp.copyFrom(areaB);
            // The copy is scaled about its own center, which matches the symmetric growth that the
            // cap assumes.
            temp.scale(
                factor, factor,
                temp.getCenterX(),
                temp.getCenterY()
            );

            CropMatrixUtils.updateScaleFactors(settings, areaA, temp);

            Callback2 listener = controller.changeListener;
            if (listener != null) {
                listener.run();
            }
        }
    };

    /**
     * True when the point lies in the square of half-side size centered on the corner, edges
     * included.
     */
    public static boolean isInsideHandle(
        float x, float y,
        float hx, float hy,
        float size
    ) {
        return x >= hx - size
            && x <= hx + size
            && y >= hy - size
            && y <= hy + size;
    }
}
