/*
 * Animator listener that, once the animation ends, removes every listener from the animator and
 * then runs the given action if it is not null.
 */
package com.prilaren.zendavo.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunOnEndListener extends AnimatorListenerAdapter {
    private final Runnable action;

    public RunOnEndListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);

        animator.removeAllListeners();
        if (null != action) {
            action.run();
        }
    }
}
