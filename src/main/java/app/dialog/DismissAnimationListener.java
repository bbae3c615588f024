/*
 * Animator listener that runs when the unlock dialog's card animation ends. It pins the card one
 * full card height below its resting place, then closes the dialog through the plain dismiss path.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class DismissAnimationListener extends AnimatorListenerAdapter {
    public final FilterUnlockDialog dialog;

    public DismissAnimationListener(final FilterUnlockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        final FilterUnlockDialog dialog = this.dialog;
        final View card = dialog.binding.card;
        card.setTranslationY((float)card.getHeight());
        // The static helper reaches the base dismiss. Calling dialog.dismiss() here would instead
        // cancel the card animation and post the dismiss task again.
        FilterUnlockDialog.dismissWithoutAnimation(dialog);
    }
}
