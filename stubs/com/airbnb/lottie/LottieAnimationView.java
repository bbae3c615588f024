// Stand-in for Lottie's LottieAnimationView (the Lottie library is not served here): a plain
// ImageView that keeps a progress value and an animator (v.q) whose listeners are told when it ends.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public final Drawable v = new Drawable();

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        v.q.setCurrentFraction(progress);
    }

    public float getProgress() {
        return v.q.getAnimatedFraction();
    }

    public void playAnimation() {
        v.q.start();
    }

    /** Stand-in for the view's animation drawable; q drives the animation. */
    public static final class Drawable {
        public final ValueAnimator q = ValueAnimator.ofFloat(0f, 1f).setDuration(1000L);
    }
}
