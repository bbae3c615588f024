/*
 * Moves the video container from its captured translation and scale back to zero translation and
 * unit scale as the animator's value goes from 0 to 1.
 */
package editvideo;

import android.animation.ValueAnimator;

import com.prilaren.zendavo.edit.video.EditVideoActivity;

/**
 * Listener for zoom reset animation.
 */

public final class ZoomResetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final EditVideoActivity activity;
    /**
     * Captured at the double tap, when the animator is created.
     */
    public final float startTranslationX;
    public final float startTranslationY;
    public final float startScaleX;
    public final float startScaleY;
    /**
     * The target pose is no offset and scale 1, matching the identity matrix that
     * TouchGestureListener sets on the touch controller.
     */
    private final float endTranslationX = 0f;
    private final float endTranslationY = 0f;
    private final float endScaleX = 1f;
    private final float endScaleY = 1f;

    public ZoomResetAnimatorListener(EditVideoActivity activity,
                              float startTranslationX,
                              float startTranslationY,
                              float startScaleX,
                              float startScaleY) {
        this.activity = activity;
        this.startTranslationX = startTranslationX;
        this.startTranslationY = startTranslationY;
        this.startScaleX = startScaleX;
        this.startScaleY = startScaleY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is used, which for the ValueAnimator.ofFloat(0f, 1f) built in
        // TouchGestureListener runs from 0 to 1 as shaped by the interpolator.
        float fraction = (float) animation.getAnimatedValue();
        // Each property is start + (end - start) * fraction: a start scale of 3 at fraction 0.5
        // gives 2, and a start translation of 40 gives 20.
        activity.binding.videoContainer.setTranslationX(startTranslationX + (endTranslationX - startTranslationX) * fraction);
        activity.binding.videoContainer.setTranslationY(startTranslationY + (endTranslationY - startTranslationY) * fraction);
        activity.binding.videoContainer.setScaleX(startScaleX + (endScaleX - startScaleX) * fraction);
        activity.binding.videoContainer.setScaleY(startScaleY + (endScaleY - startScaleY) * fraction);
    }
}
