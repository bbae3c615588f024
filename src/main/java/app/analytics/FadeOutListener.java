/*
 * When the animation it listens to ends, fades the view to fully transparent over 1.5 seconds.
 */
package app.analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final long duration;
    public final View view;

    @Override
    public final void onAnimationEnd(Animator animation) {
        // setListener replaces this listener on the view's animator, so the fade-out's own end
        // does not start it again.
        view.animate().alpha(0.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                view.setAlpha(0.0f);
            }
        });
    }

    public FadeOutListener(View view) {
        this.view = view;
        this.duration = 1500L;
    }
}
