/*
 * When the scroll animation ends, it zeroes the preview's scroll offset and clears its scrolling
 * flag. Android also calls onAnimationEnd after cancel, so this runs then too. No redraw is
 * requested here.
 */
package app.camera.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prilaren.zendavo.view.HDRPreviewView;

public final class ResetAnimatorListener extends AnimatorListenerAdapter {

    public final HDRPreviewView view;

    public ResetAnimatorListener(HDRPreviewView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.scrollOffset = 0f;
        view.scrolling = false;
    }
}
