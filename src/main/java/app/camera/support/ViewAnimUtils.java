/*
 * View animation helpers: fades that hold a visible state and then fade out, a short vertical
 * slide, and centring of a RecyclerView item. Centring scrolls to the item, then posts a
 * CenterScrollTask to adjust once the view exists.
 */
package app.camera.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewAnimUtils {
    public static void fadeIn(View view) {
        ViewAnimUtils.fadeTo(view, 500L, 1.0f);
    }

    public static void fadeTo(View view, long duration, final float alpha) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        // Alpha is set to the target at once and then animated to the same value, so the first
        // phase just holds for the duration. FadeOutListener then fades to 0 over 1500 ms. fadeIn
        // therefore shows the view fully for 500 ms, then fades it out.
        view.setAlpha(alpha);
        view.animate().alpha(alpha).setDuration(duration).setListener(new FadeOutListener(view));
    }

    public static void fadeInThenOut(final View view, long inDuration, final long outDuration) {
        view.animate().cancel();
        view.setAlpha(1);
        // Same hold-then-fade pattern as fadeTo, with a chosen fade-out time. There is no null
        // check here, unlike fadeTo.
        view.animate().alpha(1).setDuration(inDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().alpha(0).setDuration(outDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setAlpha(0);
                    }
                });
            }
        });
    }

    public static void translateVertically(View view, int start, int end) {
        view.clearAnimation();
        // A TranslateAnimation moves only the drawing, from y=start to y=end in pixels, over 300
        // ms. The layout position stays the same, and the view snaps back when the animation ends.
        Animation anim = new TranslateAnimation(0, 0, start, end);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    public static void centerItem(int position, int offset, RecyclerView recyclerView, boolean smoothScroll) {
        if (recyclerView == null) return;
        if (position >= 0) {
            if (smoothScroll) {
                recyclerView.smoothScrollToPosition(position);
            } else {
                recyclerView.scrollToPosition(position);
            }
            // Posting waits for the scroll's layout pass, so the item's view can be found for the
            // fine centring. Negative positions are ignored.
            recyclerView.post(new CenterScrollTask(position, offset, recyclerView, smoothScroll));
        }
    }
}
