/*
 * Keeps the activity's zoomAnimating flag true for the life of the zoom reset animation;
 * ZoomListener and TouchGestureListener check it to ignore pinches and double taps.
 */
package editvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prilaren.zendavo.edit.video.EditVideoActivity;

/**
 * Listener for zoom reset.
 */
public final class ResetAnimatorListener extends AnimatorListenerAdapter {

    public final EditVideoActivity activity;

    public ResetAnimatorListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.zoomAnimating = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // A cancelled animation clears the flag as well, so later gestures are not blocked.
        activity.zoomAnimating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.zoomAnimating = false;
    }
}
