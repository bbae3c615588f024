/*
 * Writes each animated value into the progress dialog's bar. The animator must produce Integer
 * values; the cast unboxes an Integer, and any other type throws ClassCastException.
 */
package app.dialog;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressLoadingDialog dialog;

    public ProgressUpdateListener(final ProgressLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        this.dialog.views.progressBar.setProgress((int)valueAnimator.getAnimatedValue());
    }
}
