/*
 * Animator listener that runs a stored DispatchRunnable when an animation ends and ignores start,
 * repeat and cancel.
 */
package album.ui;

import android.animation.Animator;

import app.clicks.DispatchRunnable;

public final class AnimationEndListener implements Animator.AnimatorListener
{
    public final DispatchRunnable endAction;
    
    public AnimationEndListener(final DispatchRunnable endAction) {
        this.endAction = endAction;
    }
    
    @Override
    public final void onAnimationCancel(final Animator animator) {
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        final DispatchRunnable endAction = this.endAction;
        // A null action is allowed and the end callback then does nothing. Animator calls
        // onAnimationEnd after a cancel too, so the action runs either way.
        if (endAction != null) {
            endAction.run();
        }
    }
    
    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
    }
}
