/*
 * View animation helpers: alpha holds followed by a fade-out to zero, a RecyclerView scroll with a
 * posted centring pass, and a short vertical slide.
 */
package app.analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewAnimator {

    public static void fadeInThenOut(View view, long fadeInDuration, long fadeOutDuration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // Alpha is already 1, so the first phase only holds the view opaque: fadeInThenOut(v,
        // 1000, 500) shows it for a second, then fades over half a second.
        view.setAlpha(1.0f);

        view.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                view.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        view.setAlpha(0.0f);
                    }
                });
            }
        });
    }

    public static void scrollToPositionCentered(RecyclerView recyclerView, int position, boolean smoothScroll, int offset) {
        if (recyclerView == null || position < 0) {
            return;
        }
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            recyclerView.scrollToPosition(position);
        }
        // Posting defers centring until the scroll request has been handled, so the item view can
        // be found; if it still isn't laid out, nothing happens.
        recyclerView.post(new CenterScrollRunnable(recyclerView, position, offset, smoothScroll));
    }

    public static void fadeIn(View view) {
        fadeTo(view, 500L, 1.0f);
    }

    public static void fadeTo(View view, long duration, float value) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        // Setting alpha first makes the animation a hold: fadeIn keeps the view at 1 for 500 ms,
        // then FadeOutListener fades it to 0 over 1500 ms.
        view.setAlpha(value);

        view.animate().alpha(value).setDuration(duration).setListener(new FadeOutListener(view));
    }

    public static void translateVertically(View view, int fromDeltaY, int toDeltaY) {
        view.clearAnimation();

        // Offsets are pixels from the laid-out position; only drawing moves, and the view snaps
        // back after 300 ms, so (0, 100) slides it down 100 px then returns.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, fromDeltaY,
                Animation.ABSOLUTE, toDeltaY);

        translateAnimation.setDuration(300L);
        view.startAnimation(translateAnimation);
    }

}
