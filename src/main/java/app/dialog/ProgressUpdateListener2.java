/*
 * Same update as ProgressUpdateListener: each animated value becomes the bar's progress. The
 * values must be Integers, or the unboxing cast throws ClassCastException.
 */
package app.dialog;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressLoadingDialog dialog;

    public ProgressUpdateListener2(final ProgressLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.dialog.views.progressBar.setProgress((int)valueAnimator.getAnimatedValue());
    }
}
