/*
 * Handles single-finger touches on an album image view. onDown records the point and time and sets
 * panning by zoom state, onMove mirrors the touch matrix onto the image, and onUp detects double
 * taps and pulls an out-of-range matrix back into bounds. touchDownTime, touchUpTime and tempPoint
 * are shared with the view between these calls.
 */
package album.ui;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.prilaren.zendavo.album.AlbumScaleImageView;

import camera.gesture.ZoomTouchHandler;

public final class TouchGestureListener implements ZoomTouchHandler.TouchListener {

    public final AlbumScaleImageView view;

    public TouchGestureListener(AlbumScaleImageView view) {
        this.view = view;
    }

    @Override
    public void onDown(PointF point) {
        view.tempPoint.set(point);

        long downTime = System.currentTimeMillis();
        view.touchDownTime = downTime;

        Matrix drawMatrix = view.binding.touchMatrixView.getMatrix();
        // At the base matrix, clickListener runs. Otherwise callback runs. panning (translateEnabled)
        // is set to match.
        if (view.baseMatrix.equals(drawMatrix)) {
            view.binding.touchMatrixView.getTouchMatrixController().translateEnabled = false;
            if (view.clickListener != null) {
                view.clickListener.run();
            }
        } else {
            view.binding.touchMatrixView.getTouchMatrixController().translateEnabled = true;
            if (view.callback != null) {
                view.callback.run();
            }
        }
    }

    @Override
    public void onMove(PointF point) {
        view.binding.imageView.setImageMatrix(view.binding.touchMatrixView.getMatrix());
    }

    @Override
    public void onUp(PointF point) {
        if (view.clickListener != null) {
            view.clickListener.run();
        }

        // Handle double-tap detection
        long upTime = System.currentTimeMillis();
        long durationDown = upTime - view.touchDownTime;
        long longPressTimeout = ViewConfiguration.getLongPressTimeout();
        // A press counts as a tap when shorter than the long-press timeout and moved at most 30
        // px. For example, down at (100,100) and up at (118,124) gives sqrt(324 + 576) = 30, which
        // still qualifies.
        boolean isTap = Math.abs(durationDown) < longPressTimeout;

        if (isTap) {
            PointF start = view.tempPoint;
            double pow = Math.pow(start.x - point.x, 2.0);
            float distance = (float) Math.sqrt(Math.pow(start.y - point.y, 2.0) + pow);
            if (distance <= 30) {
                // touchUpTime holds the previous tap's time, so two taps inside the double-tap
                // timeout call applyMatrix(true) and skip the clamping below.
                long durationTap = upTime - view.touchUpTime;
                long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
                if (durationTap < doubleTapTimeout) {
                    // Avoid triple-tap being mistaken for double-tap
                    view.touchUpTime = 0;
                    view.applyMatrix(true);
                    return;
                } else {
                    view.touchUpTime = upTime;
                }
            }
        }

        // 调整到范围内
        final Matrix currDrawMatrix = view.binding.touchMatrixView.getMatrix();
        final Matrix constrainedMatrix = AlbumScaleImageView.constrainMatrix(view, currDrawMatrix);
        // Clamping applies only when zoomed and actually out of range; the touch matrix takes the
        // clamped value immediately while the animation plays.
        if (!view.baseMatrix.equals(view.binding.touchMatrixView.getMatrix())
                && !currDrawMatrix.equals(constrainedMatrix)) {
            view.animateMatrix(currDrawMatrix, constrainedMatrix);
            view.binding.touchMatrixView.getMatrix().set(constrainedMatrix);
        }
    }

}
