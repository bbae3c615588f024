/*
 * Listener that, when the animation it is attached to ends, fades the view to transparent over
 * 1500 ms and sets alpha to exactly 0 when that fade ends. Setting the new listener replaces this
 * one on the view's animator.
 */
package app.camera.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final View view;

    public FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        final View view = this.view;
        view.animate().alpha(0.0f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                FadeOutListener.this.view.setAlpha(0.0f);
            }
        });
    }
}
