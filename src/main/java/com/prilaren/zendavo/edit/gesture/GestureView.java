package com.prilaren.zendavo.edit.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gesture.SimpleGestureDetector;

import java.util.Map;

import mg.MathUtil;

import app.edit.AdjustFeatureHelper;
import app.edit.EditSession;

import zc.GestureState;

/**
 * View that turns pan and pinch gestures into changes on the shared GestureState. Every handler
 * does nothing while state is null.
 */
public class GestureView extends View {
    public GestureState state;

    public final SimpleGestureDetector gestureHandler = new SimpleGestureDetector() {
        @Override
        public final void onPan(float dx, float dy) {
            if (state != null) {
                int width = GestureView.this.getWidth(), height = GestureView.this.getHeight();
                // The state is marked dirty before the disabled and zero-size checks, so even an
                // ignored pan makes the next onGestureEnd re-check the limits.
                if (!state.dirty) {
                    state.dirty = true;
                }
                // A zero-sized view would turn the divisions by width and height below into
                // infinity or NaN.
                if (state.disabled || MathUtil.Floats.isEqual(width, 0f) || MathUtil.Floats.isEqual(height, 0f)) return;
                if (MathUtil.Floats.isEqual(dx, 0f) && MathUtil.Floats.isEqual(dy, 0f)) return;
                // 处理平移过程
                RectF wb = state.bounds;
                // For feature type 6, a drag edits adjust values 28 and 29 instead of moving the
                // image.
                if (state.adjustController.feature != null && state.adjustController.feature.type == 6) {
                    // 根据移动距离调整 28、29 两项参数，限制在 0~100
                    double l = state.adjustController.getAdjustValue(28L) + dx / width * 100.0;
                    l = Math.max(Math.min(l, 100.0), 0.0);
                    Map<Long, Double> values = state.adjustController.adjustValues;
                    if (values != null) {
                        values.put(28L, l);
                    }
                    // Subtracted because screen y grows downward, so dragging up (negative dy)
                    // raises the value.
                    double s = state.adjustController.getAdjustValue(29L) - dy / height * 100.0;
                    s = Math.max(Math.min(s, 100.0), 0.0);
                    values = state.adjustController.adjustValues;
                    if (values != null) {
                        values.put(29L, s);
                    }
                    if (state.renderCallback != null) {
                        state.renderCallback.run();
                    }
                } else {
                    // 更新平移偏移
                    state.transform.offsetX += dx / wb.width();
                    state.transform.offsetY += dy / wb.height();
                }
                AdjustFeatureHelper.notifyUpdateRender();
            }
        }

        @Override
        public final void onScale(float scale) {
            // Unlike onPan, a disabled state is not marked dirty here.
            if (state != null && !state.disabled) {
                if (!state.dirty) {
                    state.dirty = true;
                }
                if (MathUtil.Floats.isEqual(scale, 1f)) return;
                // 处理缩放过程
                if (state.adjustController.feature == null || state.adjustController.feature.type != 6) {
                    // Scale accumulates by multiplication and is not limited here. onGestureEnd
                    // clamps it to 1..4 afterwards.
                    state.transform.scale *= scale;
                }
                AdjustFeatureHelper.notifyUpdateRender();
            }
        }

        @Override
        public final void updateBounds(MotionEvent e) {
            if (state == null) return;
            RectF bounds = state.bounds;
            if (bounds == null) {
                bounds = new RectF();
            }
            EditSession session = EditSession.instance;
            // Bounds are only computed when the view has a size and the aspect is a number.
            // Otherwise they are zeroed.
            if (!MathUtil.Floats.isEqual(state.viewWidth, 0f) && !MathUtil.Floats.isEqual(state.viewHeight, 0f)
                    && !Double.isNaN(session.colorManager.getAspect())) {
                float dw = state.viewWidth - 0f, dh = state.viewHeight - 0f;
                if (MathUtil.Floats.isNearlyEqual(dw, 0f) || MathUtil.Floats.isNearlyEqual(dh, 0f)) {
                    bounds.set(1, 1, 1, 1);
                    return;
                }
                float displayAngle = session.scale;
                // A NaN, positive-infinite or near-zero session scale leaves the bounds at
                // (1,1,1,1).
                if (Float.isNaN(displayAngle) || displayAngle > Float.MAX_VALUE) {
                    bounds.set(1, 1, 1, 1);
                } else if (MathUtil.Floats.isNearlyEqual(displayAngle, 0f)) {
                    bounds.set(1, 1, 1, 1);
                } else {
                    MathUtil.Rects.rotateRect(bounds, dw, dh, displayAngle);
                    bounds.left += 0;
                    bounds.right += 0;
                    bounds.top += 0;
                    bounds.bottom += 0;
                }
            } else {
                bounds.set(0, 0, 0, 0);
            }
        }

        @Override
        public final void onGestureEnd(boolean forceUpdate, boolean recover) {
            if (state == null || state.disabled) return;
            // 处理平移、缩放手势结束后的校正
            if (forceUpdate) {
                if (state.adjustController.feature != null && state.adjustController.feature.isColor()) {
                    state.adjustController.setFeature(null);
                }
                if (recover) {
                    state.applyTransform(1, 0, 0);
                }
            } else {
                RectF wb = state.bounds;
                // Clearing dirty here means a second end with no gesture in between changes
                // nothing.
                if (!state.dirty || state.disabled) return;
                state.dirty = false;

                float scale = state.transform.scale;
                float dx = state.transform.offsetX;
                float dy = state.transform.offsetY;
                float[] horizontalLimits = state.getHorizontalLimits(wb, scale);
                float[] verticalLimits = state.getVerticalLimits(wb, scale);
                // The allowed zoom range is 1 to 4 times.
                boolean fixScale = MathUtil.Floats.compare(scale, 1f) < 0 || MathUtil.Floats.isGreater(scale, 4f);
                boolean fixTranslate = !MathUtil.Floats.isInRange(dx, horizontalLimits[0], horizontalLimits[1])
                        || !MathUtil.Floats.isInRange(dy, verticalLimits[0], verticalLimits[1]);
                if (fixScale || fixTranslate) {
                    // 修正尺寸平移
                    if (fixScale) {
                        scale = MathUtil.clamp(scale, 1f, 4f);
                    }
                    // The limits depend on scale, so they are recomputed after the scale is
                    // clamped and before the offsets are clamped.
                    horizontalLimits = state.getHorizontalLimits(wb, scale);
                    verticalLimits = state.getVerticalLimits(wb, scale);
                    dx = MathUtil.clamp(dx, horizontalLimits[0], horizontalLimits[1]);
                    dy = MathUtil.clamp(dy, verticalLimits[0], verticalLimits[1]);
                    state.applyTransform(scale, dx, dy);
                }
            }
        }
    };

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // These sizes feed updateBounds. A state assigned after layout gets no size until the next
        // layout pass.
        if (state != null) {
            state.viewWidth = r - l;
            state.viewHeight = b - t;
        }
    }

    public GestureState getState() {
        return state;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Always returning true consumes ACTION_DOWN, so the detector receives the rest of the
        // gesture.
        gestureHandler.onTouchEvent(this, event);
        return true;
    }
}
