/*
 * Turns touch gestures into crop state changes. onDown picks a mode from where the finger lands,
 * and onDrag then moves the whole frame or one corner according to that mode. onRelease and
 * onCancel reset the mode to 0. onScale shrinks or grows the frame, keeping it inside the image
 * area and above a minimum size. Each accepted change is built in tempMatrix, written into
 * CropState through TransformUtils.updateScaleFactors and announced by layout.notifyChanged; a
 * rejected move leaves the state untouched.
 */
package app.crop;

import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.Objects;

import calc.Calc;
import geometry.SizeF;
import gesture.SimpleGestureDetector;
import math.MathUtil;

/**
 * Handles crop touch gestures (move frame, resize corners with aspect lock) and pinch zoom of the frame.
 */
public final class CropTouchHandler {
    public final SimpleGestureDetector touchCallback = new SimpleGestureDetector() {
        @Override
        public final void onDown(MotionEvent event) {
            CropTouchHandler handler = CropTouchHandler.this;
            Objects.requireNonNull(handler);
            float x = event.getX();
            float y = event.getY();
            // Pick the corner handle under the touch, otherwise move the whole frame.
            int touchExpand = CropLayout.HANDLE_SIZE;
            // getCropRect adds the image area's origin to the crop region, which gives view
            // coordinates to compare with the touch point.
            RectF r = handler.layout.getCropRect();
            float l = r.left, t = r.top, rr = r.right, b = r.bottom;
            // Corners are tested top-left, top-right, bottom-right, bottom-left. On a frame small
            // enough for the handle squares to overlap, the first match wins.
            if (isInsideHandle(x, y, l, t, touchExpand)) {
                handler.mode = 2; // top-left
            } else if (isInsideHandle(x, y, rr, t, touchExpand)) {
                handler.mode = 3; // top-right
            } else if (isInsideHandle(x, y, rr, b, touchExpand)) {
                handler.mode = 4; // bottom-right
            } else if (isInsideHandle(x, y, l, b, touchExpand)) {
                handler.mode = 5; // bottom-left
            } else {
                handler.mode = 1; // move frame
            }
        }

        @Override
        public final void onDrag(float dx, float dy) {
            CropTouchHandler handler = CropTouchHandler.this;
            int mode = handler.mode;
            // Moves within the float tolerance on both axes are ignored.
            if (mode == 1) {
                if (!MathUtil.Floats.approxEqual(dx, 0.0f) || !MathUtil.Floats.approxEqual(dy, 0.0f)) {
                    CropState state = handler.layout.state;
                    SizeF matrix = handler.layout.getImageMatrix();
                    SizeF frame = handler.layout.getDisplayMatrix();
                    SizeF temp = handler.tempMatrix;
                    temp.set(frame);
                    temp.offset(dx, dy);
                    // Clamping keeps the shifted region inside the image area, so a drag past an
                    // edge slides the frame along it. If clamping leaves the frame unchanged,
                    // nothing is stored or announced.
                    TransformUtils.clampRect(temp, matrix, state.ratioIndex);
                    if (!temp.equals(frame)) {
                        TransformUtils.updateScaleFactors(state, matrix, temp);
                        handler.layout.notifyChanged();
                    }
                }
            } else if (mode == 2 || mode == 3 || mode == 4 || mode == 5) {
                if (!MathUtil.Floats.approxEqual(dx, 0.0f) || !MathUtil.Floats.approxEqual(dy, 0.0f)) {
                    CropState state = handler.layout.state;
                    SizeF matrix = handler.layout.getImageMatrix();
                    SizeF frame = handler.layout.getDisplayMatrix();
                    SizeF temp = handler.tempMatrix;
                    int ratioId = state.ratioIndex;
                    AspectRatio ar = AspectRatio.fromId(ratioId);
                    // Horizontal movement counts as dominant only when strictly larger; equal dx
                    // and dy take the height-driven branch.
                    boolean widthPriority = Math.abs(dx) > Math.abs(dy);
                    boolean locked = ar.hasRatio();
                    float aspect = locked ? ar.getRatio() : 1.0f;
                    // The minimum frame is twice the handle size on each side. A locked ratio
                    // shortens one of these, as in onScale: a ratio above 1 lowers the minimum
                    // height and one below 1 lowers the minimum width. Ratio id 0 keeps the square
                    // minimum.
                    float minW = CropLayout.HANDLE_SIZE * 2;
                    float minH = CropLayout.HANDLE_SIZE * 2;
                    if (ratioId != 0 && locked) {
                        if (aspect > 1.0f) {
                            minH = minW / aspect;
                        } else {
                            minW = minW * aspect;
                        }
                    }

                    // Frame edges here are relative to the image area, so valid values run from 0
                    // up to matrix.width and matrix.height.
                    float l = frame.x;
                    float t = frame.y;
                    float r = l + frame.width;
                    float b = t + frame.height;
                    float left = l, top = t, right = r, bottom = b;

                    // Each corner moves its own two edges and keeps the opposite two fixed. With a
                    // lock, the dominant axis keeps the finger's edge and the other edge is
                    // derived from the aspect: for aspect 2, r = 400, b = 300 and a top-left drag
                    // of dx = 40, dy = 5, left becomes 40 and top becomes 300 - 360 / 2 = 120.
                    if (mode == 2) {
                        left = dx + l;
                        top = dy + t;
                        // A move that would cross the image edge is rejected whole rather than
                        // clamped. The check repeats after the minimum-size step, because that
                        // step can also push an edge out.
                        if (left < 0.0f || top < 0.0f) return;
                        if (locked) {
                            if (widthPriority) {
                                top = b - ((r - left) / aspect);
                            } else {
                                left = r - ((b - top) * aspect);
                            }
                        }
                        if (r - left < minW) left = r - minW;
                        if (b - top < minH) top = b - minH;
                        if (left < 0.0f || top < 0.0f) return;
                    } else if (mode == 3) {
                        right = dx + r;
                        top = dy + t;
                        if (right > matrix.width || top < 0.0f) return;
                        if (locked) {
                            if (widthPriority) {
                                top = b - ((right - l) / aspect);
                            } else {
                                // For the right-hand corners, the width-from-height case goes
                                // through Calc.subMulAdd with the bottom edge, the top edge, the
                                // aspect and the fixed left edge.
                                right = Calc.subMulAdd(b, top, aspect, l);
                            }
                        }
                        if (right - l < minW) right = l + minW;
                        if (b - top < minH) top = b - minH;
                        if (right > matrix.width || top < 0.0f) return;
                    } else if (mode == 4) {
                        right = dx + r;
                        bottom = dy + b;
                        if (right > matrix.width || bottom > matrix.height) return;
                        if (locked) {
                            if (widthPriority) {
                                bottom = t + ((right - l) / aspect);
                            } else {
                                right = Calc.subMulAdd(bottom, t, aspect, l);
                            }
                        }
                        if (right - l < minW) right = l + minW;
                        if (bottom - t < minH) bottom = t + minH;
                        if (right > matrix.width || bottom > matrix.height) return;
                    } else if (mode == 5) {
                        left = dx + l;
                        bottom = dy + b;
                        if (left < 0.0f || bottom > matrix.height) return;
                        if (locked) {
                            if (widthPriority) {
                                bottom = t + ((r - left) / aspect);
                            } else {
                                left = r - ((bottom - t) * aspect);
                            }
                        }
                        if (r - left < minW) left = r - minW;
                        if (bottom - t < minH) bottom = t + minH;
                        if (left < 0.0f || bottom > matrix.height) return;
                    }

                    // Only a change beyond the float tolerance on at least one edge is committed.
                    // temp is rebuilt from the new edges, size first and then position.
                    if (!MathUtil.Floats.approxEqual(l, left) || !MathUtil.Floats.approxEqual(t, top)
                            || !MathUtil.Floats.approxEqual(r, right) || !MathUtil.Floats.approxEqual(b, bottom)) {
                        temp.setSize(right - left, bottom - top);
                        temp.setPosition(left, top);
                        TransformUtils.updateScaleFactors(state, matrix, temp);
                        handler.layout.notifyChanged();
                    }
                }
            }
        }

        @Override
        public final void onRelease(boolean didDrag, boolean validated) {
            // Mode 0 matches neither drag branch, so movement after release is ignored until the
            // next onDown.
            CropTouchHandler.this.mode = 0;
        }

        @Override
        public final void onCancel() {
            CropTouchHandler.this.mode = 0;
        }

        @Override
        public final void onScale(float scaleFactor) {
            CropTouchHandler handler = CropTouchHandler.this;
            Objects.requireNonNull(handler);
            if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor) && !MathUtil.Floats.nearlyEqual(scaleFactor, 0.0f)) {
                CropState state = handler.layout.state;
                SizeF matrix = handler.layout.getImageMatrix();
                SizeF frame = handler.layout.getDisplayMatrix();
                float fw = frame.width;
                float fh = frame.height;
                // A zero-width or zero-height frame is skipped, since both limits below divide by
                // these sides.
                if (!MathUtil.Floats.nearlyEqual(fw, 0.0f) && !MathUtil.Floats.nearlyEqual(fh, 0.0f)) {
                    float l = frame.x, t = frame.y;
                    float rr = matrix.width - (frame.width + l);
                    float bb = matrix.height - (frame.height + t);
                    // The upper bound lets each side grow by twice its smaller gap to the image
                    // edge. A width of 200 with gaps of 50 and 30 gives (60 + 200) / 200 = 1.3,
                    // and the tighter of the two axes becomes maxScale.
                    float fitScaleX = (Math.min(l, rr) * 2.0f + fw) / fw;
                    float fitScaleY = (Math.min(t, bb) * 2.0f + fh) / fh;
                    float maxScale = Math.min(fitScaleX, fitScaleY);
                    if (MathUtil.Floats.greaterThan(scaleFactor, maxScale)) {
                        scaleFactor = maxScale;
                    }
                    AspectRatio ar = AspectRatio.fromId(state.ratioIndex);
                    // Here the ratio shortens one side of the minimum, as for a drag. With 180 px, a
                    // 2.0 ratio gives a 90 px minimum height and 0.5 gives a 90 px minimum width.
                    float minWidth = CropLayout.HANDLE_SIZE * 2;
                    float minHeight = CropLayout.HANDLE_SIZE * 2;
                    if (ar.hasRatio()) {
                        float ratio = ar.getRatio();
                        if (ratio > 1.0f) {
                            minHeight = minWidth / ratio;
                        } else {
                            minWidth = minWidth * ratio;
                        }
                    }
                    // The lower bound is the factor that brings the frame to its minimum on
                    // whichever side needs more. A width of 400 against a 180 minimum gives 0.45,
                    // and the larger of the two axis values wins.
                    float minScaleX = minWidth / fw;
                    float minScaleY = minHeight / fh;
                    float minScale = Math.max(minScaleX, minScaleY);
                    if (MathUtil.Floats.compare(scaleFactor, minScale) < 0) {
                        scaleFactor = minScale;
                    }
                    // A factor that ends up near 1 after both clamps changes nothing, so there is
                    // no state write and no notification.
                    if (!MathUtil.Floats.approxEqual(scaleFactor, 1.0f)) {
                        SizeF temp = handler.tempMatrix;
                        temp.set(frame);
                        temp.scale(scaleFactor, scaleFactor);
                        TransformUtils.updateScaleFactors(state, matrix, temp);
                        handler.layout.notifyChanged();
                    }
                }
            }
        }
    };
    /**
     * 0 is idle, 1 moves the frame, and 2 to 5 are the corners clockwise from top-left. onDown
     * sets it, and release or cancel clears it.
     */
    public int mode = 0;
    public final CropLayout layout;
    /**
     * Scratch rectangle shared by all gestures; its contents matter only within one callback.
     */
    public final SizeF tempMatrix = new SizeF();

    public CropTouchHandler(CropLayout layout) {
        this.layout = layout;
    }

    /**
     * Inclusive square test: the point is inside when it lies within touchExpand of the corner on
     * both axes, which makes a square of side 2 × touchExpand.
     */
    public static boolean isInsideHandle(float x, float y, float cx, float cy, float touchExpand) {
        return x >= cx - touchExpand && x <= cx + touchExpand && y >= cy - touchExpand && y <= cy + touchExpand;
    }
}
