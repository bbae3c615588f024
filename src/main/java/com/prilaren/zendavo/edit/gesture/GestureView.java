/*
 * Turns touch input into edits on a shared CropController. onTouchEvent feeds every event to
 * gestureHandler, whose drag and pinch callbacks either move the pan offset and zoom factor in
 * state.state or, when the current adjust item has type 6, change the session values stored under
 * keys 28 and 29. onDown fills the crop rectangle from the size that onLayout stored and from the
 * session zoom. onRelease either resets the transform or animates scale and offset back into
 * range. Each change posts EVENT_UPDATE_RENDER on the default EventBus so the preview redraws.
 */
package com.prilaren.zendavo.edit.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gesture.SimpleGestureDetector;

import java.util.Map;

import app.geometry.GeometryUtils;
import app.geometry.GeometryUtils.FloatCompare;

import edit.adjust.EditSession;
import edit.anim.CropController;

import com.prilaren.zendavo.edit.EditEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * View that turns pan and pinch gestures into changes on the shared CropController. Every handler
 * does nothing while state is null.
 */
public class GestureView extends View {
    /**
     * Assigned from outside. onLayout writes this view's size into it, and the gesture callbacks
     * read and write its crop rectangle, offsets, scale, flags and adjust session.
     */
    public CropController state;

    /**
     * Receives each touch event from onTouchEvent and turns it into the callbacks overridden
     * below.
     */
    public final SimpleGestureDetector gestureHandler = new SimpleGestureDetector() {
        @Override
        public final void onDrag(float dx, float dy) {
            if (state != null) {
                int width = GestureView.this.getWidth(), height = GestureView.this.getHeight();
                // Marks a gesture as in progress before any early return. The non-forced path of
                // onRelease corrects the transform only when this flag is set, and then clears it.
                if (!state.enabled) {
                    state.enabled = true;
                }
                // A view that is not laid out yet has zero width or height, which would make the
                // divisions below infinite or NaN. Drags are also ignored while state.animating is
                // set.
                if (state.animating || FloatCompare.isEqual(width, 0f) || FloatCompare.isEqual(height, 0f)) return;
                if (FloatCompare.isEqual(dx, 0f) && FloatCompare.isEqual(dy, 0f)) return;
                // 处理平移过程
                RectF wb = state.cropRect;
                // With the type-6 item selected, a drag edits the two session values instead of
                // panning.
                if (state.adjustSession.currentItem != null && state.adjustSession.currentItem.type == 6) {
                    // 根据移动距离调整 28、29 两项参数，限制在 0~100
                    double l = state.adjustSession.getValue(28L) + dx / width * 100.0;
                    l = Math.max(Math.min(l, 100.0), 0.0);
                    Map<Long, Double> values = state.adjustSession.userValues;
                    // userValues may be null. In that case the new value is computed but not
                    // stored.
                    if (values != null) {
                        values.put(28L, l);
                    }
                    // The vertical axis is inverted, so dragging up (negative dy) raises the value
                    // under key 29. With height 800 and dy -80, 10 is added.
                    double s = state.adjustSession.getValue(29L) - dy / height * 100.0;
                    s = Math.max(Math.min(s, 100.0), 0.0);
                    values = state.adjustSession.userValues;
                    if (values != null) {
                        values.put(29L, s);
                    }
                    // Runs only if set, and only after both keys have been written.
                    if (state.cropOverlay != null) {
                        state.cropOverlay.run();
                    }
                } else {
                    // 更新平移偏移
                    state.state.offsetX += dx / wb.width();
                    state.state.offsetY += dy / wb.height();
                }
                EventBus.getDefault().post(EditEvent.EVENT_UPDATE_RENDER);
            }
        }

        @Override
        public final void onScale(float scale) {
            // Unlike onDrag, an animating state returns here before enabled is set.
            if (state != null && !state.animating) {
                if (!state.enabled) {
                    state.enabled = true;
                }
                // A factor of exactly 1 changes nothing, so no render is posted.
                if (FloatCompare.isEqual(scale, 1f)) return;
                // 处理缩放过程
                if (state.adjustSession.currentItem == null || state.adjustSession.currentItem.type != 6) {
                    // Factors multiply. Pinch steps of 1.1 and then 1.2 take scale from 1 to 1.32.
                    // With the type-6 item selected, scale is left alone but a render is still
                    // posted.
                    state.state.scale *= scale;
                }
                EventBus.getDefault().post(EditEvent.EVENT_UPDATE_RENDER);
            }
        }

        @Override
        public final void onDown(MotionEvent e) {
            if (state == null) return;
            RectF bounds = state.cropRect;
            if (bounds == null) {
                bounds = new RectF();
            }
            EditSession session = EditSession.INSTANCE;
            // With no laid-out size, or with a NaN session zoom, the rectangle is set to all
            // zeros.
            if (!FloatCompare.isEqual(state.width, 0f) && !FloatCompare.isEqual(state.height, 0f)
                    && !Double.isNaN(session.zoom)) {
                float dw = state.width - 0f, dh = state.height - 0f;
                if (FloatCompare.isEqual(dw, 0f) || FloatCompare.isEqual(dh, 0f)) {
                    bounds.set(1, 1, 1, 1);
                    return;
                }
                // A NaN, infinite or zero zoom sets the rectangle to (1,1,1,1), which has zero
                // area, instead of calling fitCenter.
                float displayAngle = session.zoom;
                if (Float.isNaN(displayAngle) || displayAngle > Float.MAX_VALUE) {
                    bounds.set(1, 1, 1, 1);
                } else if (FloatCompare.isEqual(displayAngle, 0f)) {
                    bounds.set(1, 1, 1, 1);
                } else {
                    GeometryUtils.fitCenter(bounds, dw, dh, displayAngle);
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
        public final void onRelease(boolean forceUpdate, boolean recover) {
            if (state == null || state.animating) return;
            // 处理平移、缩放手势结束后的校正
            if (forceUpdate) {
                // In the forced path, an item still at its default value is deselected. With
                // recover set, the transform animates back to scale 1 and zero offsets.
                if (state.adjustSession.currentItem != null && state.adjustSession.currentItem.isDefaultValue()) {
                    state.adjustSession.setCurrentItem(null);
                }
                if (recover) {
                    state.animateTo(1, 0, 0);
                }
            } else {
                RectF wb = state.cropRect;
                // Only a release that follows a drag or pinch which set enabled gets corrected.
                // Clearing the flag keeps a second release from correcting again.
                if (!state.enabled || state.animating) return;
                state.enabled = false;

                float scale = state.state.scale;
                float dx = state.state.offsetX;
                float dy = state.state.offsetY;
                // The code reads index 0 as the lowest allowed offset and index 1 as the highest,
                // for the given rectangle and scale.
                float[] horizontalLimits = CropController.computeHorizontalShift(wb, scale);
                float[] verticalLimits = CropController.computeVerticalShift(wb, scale);
                // Scale must stay within 1..4. Offsets must stay inside both ranges.
                boolean fixScale = FloatCompare.isGreater(1f, scale) || FloatCompare.isGreater(scale, 4f);
                boolean fixTranslate = FloatCompare.isGreater(horizontalLimits[0], dx) || FloatCompare.isGreater(dx, horizontalLimits[1])
                        || FloatCompare.isGreater(verticalLimits[0], dy) || FloatCompare.isGreater(dy, verticalLimits[1]);
                if (fixScale || fixTranslate) {
                    // 修正尺寸平移
                    if (fixScale) {
                        scale = Math.max(1f, Math.min(scale, 4f));
                    }
                    // Limits are recomputed for the clamped scale, because the allowed offset
                    // range depends on scale. A scale of 5 is pulled to 4, and the offsets are
                    // then clamped to the range for 4, not for 5.
                    horizontalLimits = CropController.computeHorizontalShift(wb, scale);
                    verticalLimits = CropController.computeVerticalShift(wb, scale);
                    dx = Math.max(horizontalLimits[0], Math.min(dx, horizontalLimits[1]));
                    dy = Math.max(verticalLimits[0], Math.min(dy, verticalLimits[1]));
                    // Only an out-of-range transform starts an animation. One that is already in
                    // range is left as it is.
                    state.animateTo(scale, dx, dy);
                }
            }
        }
    };

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stores the size in pixels. onDown reads it and treats zero as not laid out.
        super.onLayout(changed, l, t, r, b);
        if (state != null) {
            state.width = r - l;
            state.height = b - t;
        }
    }

    public CropController getState() {
        return state;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Always returns true so that this view keeps receiving the rest of a gesture after its
        // first down event.
        gestureHandler.onTouchEvent(this, event);
        return true;
    }
}
