/*
 * Animator listener for the progress loading dialog: when an animation ends, it posts
 * DispatchRunnable2(3, this) through the progress bar to run 2000 ms later on the UI thread.
 */
package app.dialog;

import app.task.DispatchRunnable2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HideAfterDelayListener extends AnimatorListenerAdapter {
    public final ProgressLoadingDialog dialog;

    public HideAfterDelayListener(final ProgressLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        this.dialog.views.progressBar.postDelayed(new DispatchRunnable2(3, this), 2000L);
    }
}
