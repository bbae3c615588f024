/*
 * Applies each animated float as the toast view's alpha, so the fade from 1 to 0 set up in
 * showMessage dims the toast frame by frame.
 */
package app.camera.listener;

import android.animation.ValueAnimator;

public final class ToastAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final ToastView toastView;

    public ToastAlphaListener(ToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        toastView.setAlpha(value);
    }
}
