/*
 * Switches the rating dialog from its intro animation to the interactive star view when the intro
 * animation ends; start, repeat and cancel are ignored.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final RatingDialog owner;

    public AnimationEndListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        RatingDialog owner = this.owner;
        owner.views.introAnimation.setVisibility(View.INVISIBLE);
        owner.views.starsAnimation.setVisibility(View.VISIBLE);
        owner.views.labelLayout.setVisibility(View.VISIBLE);
        // The flag records that the intro has finished and that the stars and label are showing.
        owner.animationDone = true;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }
}
