/*
 * Copies each float the animator produces into the preview view's scrollOffset and redraws, so the
 * animation drives the scroll offset frame by frame.
 */
package app.camera.listener;

import android.animation.ValueAnimator;

import com.prilaren.zendavo.view.HDRPreviewView;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final HDRPreviewView view;

    public AlphaUpdateListener(HDRPreviewView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.scrollOffset = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
