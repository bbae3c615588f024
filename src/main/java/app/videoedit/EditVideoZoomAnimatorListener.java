/*
 * Keeps activity.zoomAnimating true only while the zoom-reset animation runs; the pinch and
 * double-tap handlers check that flag and ignore input in the meantime.
 */
package app.videoedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prilaren.zendavo.edit.video.EditVideoActivity;

public final class EditVideoZoomAnimatorListener extends AnimatorListenerAdapter {
    public final EditVideoActivity activity;

    public EditVideoZoomAnimatorListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.zoomAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.zoomAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Clearing the flag on cancel as well stops an interrupted animation from blocking pinch
        // and double-tap for good.
        activity.zoomAnimating = false;
    }
}
