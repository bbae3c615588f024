/*
 * When the animation it listens to ends, fades the given view to full transparency over the stored
 * duration, chaining one animation after another.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final View view;
    public final long duration;

    public FadeOutListener(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animate()
                .alpha(0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setAlpha(0);
                    }
                });
    }
}
