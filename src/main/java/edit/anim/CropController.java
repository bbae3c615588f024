package edit.anim;

import edit.adjust.AdjustSession;
import edit.adjust.EditSession;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.RectF;

import app.geometry.GeometryUtils.FloatCompare;

/**
 * Its state and adjustSession come from EditSession.instance, so writes to state are seen by the
 * session's crop model.
 */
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
        state = session.task.cropArgs;
        adjustSession = session.controller;
    }

    /**
     * Returns left and right shifts as fractions of the rect width. Width 100 at scale 1.2: extra
     * width 20, half 10, giving {-0.1, 0.1}. A scale near 1 gives zeros; a zero-width rect gives
     * NaN.
     */
    public static float[] computeHorizontalShift(RectF rectF, float f) {
        float f2;
        float f3;
        if (FloatCompare.isEqual(f, 1.0f)) {
            f2 = 0.0f;
            f3 = 0.0f;
        } else {
            f3 = (rectF.width() * f - rectF.width()) / 2.0f;
            f2 = -f3;
        }
        return new float[]{f2 / rectF.width(), f3 / rectF.width()};
    }

    /**
     * Same for top and bottom using height. Height 200 at scale 1.5: extra 100, half 50, giving
     * {-0.25, 0.25}.
     */
    public static float[] computeVerticalShift(RectF rectF, float f) {
        float f2;
        float f3;
        if (FloatCompare.isEqual(f, 1.0f)) {
            f3 = 0.0f;
            f2 = 0.0f;
        } else {
            f2 = (rectF.height() * f - rectF.height()) / 2.0f;
            f3 = -f2;
        }
        return new float[]{f3 / rectF.height(), f2 / rectF.height()};
    }

    /**
     * Animates from the state read now to the given scale and offsets. animating clears on end,
     * which ValueAnimator also calls after a cancel.
     */
    public final void animateTo(float f, float f2, float f3) {
        this.animating = true;
        CropState cropState = this.state;
        float f4 = cropState.scale;
        float f5 = cropState.offsetX;
        float f6 = cropState.offsetY;
        // No duration or interpolator is set, so the ValueAnimator defaults apply.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new CropAnimUpdateListener(this, f4, f, f5, f2, f6, f3));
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
