/*
 * Turns raw touch callbacks on a ScaleImageView into pan updates, taps and double taps. onDown
 * stores the press point and time on the view, onMove mirrors the touch matrix into the image
 * view, and onUp reads the stored values to toggle zoom on a double tap or else ease the matrix
 * back into bounds.
 */
package app.camera.listener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.prilaren.zendavo.view.ScaleImageView;

import camera.gesture.ZoomTouchHandler;

public final class ScaleImageGestureListener implements ZoomTouchHandler.TouchListener {
    public final ScaleImageView view;

    public ScaleImageGestureListener(ScaleImageView imageView) {
        this.view = imageView;
    }

    @Override
    public final void onDown(PointF pointF) {
        view.focusPoint.set(pointF);
        view.firstUpdateTime = System.currentTimeMillis();
    }

    @Override
    public final void onUp(PointF pointF) {
        long now = System.currentTimeMillis();
        ScaleImageView view = this.view;
        boolean tap;
        // A tap is a short press that moved no more than 30 px.
        if (Math.abs(now - view.firstUpdateTime) < ViewConfiguration.getLongPressTimeout()) {
            PointF down = view.focusPoint;
            float downX = down.x;
            float downY = down.y;
            float upX = pointF.x;
            float upY = pointF.y;
            double dx2 = Math.pow(downX - upX, 2.0);
            // Example: down at (100,100) and up at (118,124) gives sqrt(18² + 24²) = 30, which
            // still counts as a tap.
            tap = (float) Math.sqrt(Math.pow(downY - upY, 2.0) + dx2) <= 30.0F;
        } else {
            tap = false;
        }
        if (tap) {
            if (now - this.view.lastUpdateTime < ViewConfiguration.getDoubleTapTimeout()) {
                ScaleImageView target = this.view;
                // Clearing the stored time stops a third quick tap from being read as another
                // double tap.
                target.lastUpdateTime = 0L;
                target.toggleZoom(true);
                // Returning here skips the constrain-and-animate step below.
                return;
            }
            this.view.lastUpdateTime = now;
        }
        Matrix matrix = this.view.binding.touchMatrixView.getMatrix();
        Matrix fitted = ScaleImageView.constrainMatrix(this.view, matrix);
        if (!matrix.equals(fitted)) {
            this.view.animateMatrix(matrix, fitted);
            // The touch matrix jumps to the fitted state at once, so the next gesture starts from
            // it while the animation catches the image view up.
            this.view.binding.touchMatrixView.getMatrix().set(fitted);
        }
    }

    @Override
    public final void onMove(PointF pointF) {
        view.binding.imageView.setImageMatrix(view.binding.touchMatrixView.getMatrix());
    }
}
