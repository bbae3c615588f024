/*
 * Detaches the toast once its fade finishes. hide removes listeners before cancelling, so a cancel
 * from hide does not come back here.
 */
package app.camera.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ToastHideListener extends AnimatorListenerAdapter {

    public final ToastView toastView;

    public ToastHideListener(ToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        toastView.hide();
    }
}
