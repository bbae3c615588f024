/*
 * Listener for the unlock card's entry animation. It shows the card as the animation starts, since
 * show() hides it first. At the end it pins translationY to 0, so the card rests exactly in place.
 */
package app.dialog;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ShowAnimationListener extends AnimatorListenerAdapter {
    public final FilterUnlockDialog dialog;

    public ShowAnimationListener(final FilterUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        this.dialog.binding.card.setTranslationY(0.0f);
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);
        this.dialog.binding.card.setVisibility(View.VISIBLE);
    }
}
