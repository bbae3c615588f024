/*
 * Handles single-finger touches on an AlbumScaleImageView. It records where and when a touch
 * begins and copies drags onto the image. On release, two quick taps toggle zoom, and other
 * releases animate the matrix back into bounds via correctMatrix. Dragging is enabled only while
 * the touch layer's matrix differs from the initial one, so an unzoomed image cannot be panned.
 * touchDownPoint, touchDownTime and lastTapTime on the view carry state between calls, so
 * onTouchDown must come before onTouchUp.
 */
package app.album.handlers;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.emoji2.text.k_2;

import callback.ZoomedAction;

import com.prilaren.zendavo.album.AlbumScaleImageView;
import com.prilaren.zendavo.view.TouchMatrixView;

import gesture.TouchGestureHelper;

public final class ImageTouchListener implements TouchGestureHelper.OnTouchListener {
    public final AlbumScaleImageView view;

    public ImageTouchListener(final AlbumScaleImageView view) {
        super();
        this.view = view;
    }

    @Override
    public void onTouchDown(final PointF pointF) {
        this.view.touchDownPoint.set(pointF);
        this.view.touchDownTime = System.currentTimeMillis();
        final AlbumScaleImageView view = this.view;
        // At the initial matrix the image is not zoomed, so drag is disabled and the reset
        // callback fires; otherwise drag is enabled and the zoomed callback fires.
        if (view.initialMatrix.equals(((TouchMatrixView) view.binding.touchMatrixView).getMatrix())) {
            ((TouchMatrixView) this.view.binding.touchMatrixView).getTouchMatrixController().dragEnabled = false;
            final k_2 resetCallback = this.view.resetCallback;
            if (resetCallback != null) {
                resetCallback.run();
            }
        }
        else {
            ((TouchMatrixView) this.view.binding.touchMatrixView).getTouchMatrixController().dragEnabled = true;
            final ZoomedAction zoomedCallback = this.view.zoomedCallback;
            if (zoomedCallback != null) {
                zoomedCallback.run();
            }
        }
    }

    @Override
    public void onTouchMove(final PointF pointF) {
        ((ImageView) this.view.binding.imageView).setImageMatrix(((TouchMatrixView) this.view.binding.touchMatrixView).getMatrix());
    }

    @Override
    public void onTouchUp(final PointF pointF) {
        // The reset callback runs on every release, before the tap test.
        final k_2 resetCallback = this.view.resetCallback;
        if (resetCallback != null) {
            resetCallback.run();
        }
        // Example: a release 100 ms after the press, moved by 3 and 4 px, is 5 px away, which is
        // within 30, so it counts as a tap.
        final long currentTimeMillis = System.currentTimeMillis();
        final AlbumScaleImageView view = this.view;
        // A tap is a touch shorter than a long press that stays within 30px of where it started
        final boolean isTap = Math.abs(currentTimeMillis - view.touchDownTime) < ViewConfiguration.getLongPressTimeout()
                && (float) Math.sqrt(Math.pow(view.touchDownPoint.y - pointF.y, 2.0) + Math.pow(view.touchDownPoint.x - pointF.x, 2.0)) <= 30.0f;
        if (isTap) {
            final long lastTapTime = this.view.lastTapTime;
            // With lastTapTime at 0 the difference is huge, so the first tap never matches.
            // Clearing it after a match makes a third tap start a new pair. The return skips
            // bounds correction.
            if (currentTimeMillis - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                this.view.lastTapTime = 0L;
                this.view.toggleScale(true);
                return;
            }
            this.view.lastTapTime = currentTimeMillis;
        }
        final Matrix matrix = ((TouchMatrixView) this.view.binding.touchMatrixView).getMatrix();
        final Matrix matrix2 = AlbumScaleImageView.correctMatrix(this.view, matrix);
        final AlbumScaleImageView view2 = this.view;
        // Correction is skipped when the image sits at the initial matrix or is already within
        // bounds.
        if (!view2.initialMatrix.equals(((TouchMatrixView) view2.binding.touchMatrixView).getMatrix()) && !matrix.equals(matrix2)) {
            this.view.animateMatrix(matrix, matrix2);
            ((TouchMatrixView) this.view.binding.touchMatrixView).getMatrix().set(matrix2);
        }
    }
}
