/*
 * Eases the preview view from the translation and scale captured at the double tap back to zero
 * translation and scale 1, one animator frame at a time.
 */
package app.videoedit;

import android.animation.ValueAnimator;

import app.gif.PreviewLayoutUtils;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

public final class ZoomRestoreUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final EditVideoActivity activity;
    public final float startTranslationX;
    public final float startTranslationY;
    public final float startScaleX;
    public final float startScaleY;

    public ZoomRestoreUpdateListener(EditVideoActivity activity, float startTranslationX, float startTranslationY, float startScaleX, float startScaleY) {
        this.activity = activity;
        this.startTranslationX = startTranslationX;
        this.startTranslationY = startTranslationY;
        this.startScaleX = startScaleX;
        this.startScaleY = startScaleY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as ValueAnimator.ofFloat supplies; at 0 the start
        // values apply, and with lerp interpolating linearly, a start scale of 2.5 at fraction 0.4
        // gives 2.5 + (1 - 2.5) * 0.4 = 1.9.
        final float fraction = (float) animation.getAnimatedValue();
        activity.binding.previewView.setTranslationX(PreviewLayoutUtils.lerp(startTranslationX, 0.0F, fraction));
        activity.binding.previewView.setTranslationY(PreviewLayoutUtils.lerp(startTranslationY, 0.0F, fraction));
        activity.binding.previewView.setScaleX(PreviewLayoutUtils.lerp(startScaleX, 1.0F, fraction));
        activity.binding.previewView.setScaleY(PreviewLayoutUtils.lerp(startScaleY, 1.0F, fraction));
    }
}
