/*
 * Nulls bottomBar.g0 when the animation it listens to finishes. onAnimationStart is an empty
 * override.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/** Clears the bottom bar's g0 reference once the animation ends. */
public final class ClearSecondaryFabAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    public ClearSecondaryFabAnimatorListener(final BottomAppBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        int m0 = BottomAppBar.m0;
        // Runs on a normal finish and after a cancel too, because Animator follows
        // onAnimationCancel with onAnimationEnd.
        bottomBar.g0 = null;
    }
}
