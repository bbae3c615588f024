/*
 * Holds crop geometry for the current edit session and animates its CropState, which is the
 * session task's own object. animateTo snapshots the current scale and offsets and runs a 0-to-1
 * ValueAnimator whose update listener writes the blend into that state. It keeps animating true
 * until the animation ends. The two static helpers turn a scale into the overhang per side, as
 * fractions of a rectangle's width or height.
 */
package edit.anim;

import edit.adjust.AdjustSession;
import edit.adjust.EditSession;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.RectF;

import app.geometry.GeometryUtils.FloatCompare;

public final class CropController {
    public boolean enabled;
    public boolean animating;
    public int width;
    public int height;
    public Runnable cropOverlay;
    public final RectF cropRect = new RectF();
    public final CropState state;
    public final AdjustSession adjustSession;

    public CropController() {
        EditSession session = EditSession.INSTANCE;
        // This is the same object as the task's cropArgs, not a copy, so animation writes change
        // the task directly.
        state = session.task.cropArgs;
        adjustSession = session.controller;
    }

    /**
     * Gives the overhang per side when a rect grows by scale. For width 100 and scale 2, right =
     * (200 - 100) / 2 = 50 and the result is {-0.5, 0.5}; for scale 0.5 the result is {0.25,
     * -0.25}.
     */
    public static float[] computeHorizontalShift(RectF rectF, float scale) {
        float left;
        float right;
        // A scale that FloatCompare.isEqual treats as 1 yields exactly zero shift rather than a
        // tiny float residue.
        if (FloatCompare.isEqual(scale, 1.0f)) {
            left = 0.0f;
            right = 0.0f;
        } else {
            right = (rectF.width() * scale - rectF.width()) / 2.0f;
            left = -right;
        }
        return new float[]{left / rectF.width(), right / rectF.width()};
    }

    /**
     * Vertical counterpart of computeHorizontalShift, returning {top, bottom} as fractions of the
     * height.
     */
    public static float[] computeVerticalShift(RectF rectF, float scale) {
        float bottom;
        float top;
        if (FloatCompare.isEqual(scale, 1.0f)) {
            top = 0.0f;
            bottom = 0.0f;
        } else {
            bottom = (rectF.height() * scale - rectF.height()) / 2.0f;
            top = -bottom;
        }
        return new float[]{top / rectF.height(), bottom / rectF.height()};
    }

    public final void animateTo(float scale, float offsetX, float offsetY) {
        // Set before the animator starts and cleared only in onAnimationEnd, so it reads true for
        // the whole run.
        this.animating = true;
        CropState cropState = this.state;
        // Start values are read at call time, so a second call made mid-animation starts from the
        // current interpolated state.
        float fromScale = cropState.scale;
        float fromOffsetX = cropState.offsetX;
        float fromOffsetY = cropState.offsetY;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator.addUpdateListener(new CropAnimUpdateListener(this, fromScale, scale, fromOffsetX, offsetX, fromOffsetY, offsetY));
        valueAnimator.addListener(new AnimatorListenerAdapter(){

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                CropController.this.animating = false;
            }
        });
        valueAnimator.start();
    }
}
