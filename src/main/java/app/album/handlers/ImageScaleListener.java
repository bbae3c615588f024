/*
 * Bridges pinch gestures from TouchGestureHelper to an AlbumScaleImageView. While the pinch runs,
 * the touch layer's matrix is copied onto the image. On release the matrix is corrected with
 * correctMatrix, or snapped back to the view's initial matrix when zoomed below 1x, then animated
 * to that target. The view's zoomed and reset callbacks are notified as the state settles.
 */
package app.album.handlers;

import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.emoji2.text.k_2;

import callback.ZoomedAction;

import com.prilaren.zendavo.album.AlbumScaleImageView;
import com.prilaren.zendavo.view.TouchMatrixView;

import gesture.TouchGestureHelper;

public final class ImageScaleListener implements TouchGestureHelper.OnScaleListener {
    public final AlbumScaleImageView view;

    public ImageScaleListener(final AlbumScaleImageView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        final ZoomedAction zoomedCallback = this.view.zoomedCallback;
        if (zoomedCallback != null) {
            zoomedCallback.run();
        }
    }

    /**
     * The scale argument is not read, because the touch layer's matrix already carries the pinch.
     */
    @Override
    public void onScaleChanged(final float scale) {
        ((ImageView) this.view.binding.imageView).setImageMatrix(((TouchMatrixView) this.view.binding.touchMatrixView).getMatrix());
    }

    @Override
    public void onScaleEnd() {
        final Matrix matrix = ((TouchMatrixView) this.view.binding.touchMatrixView).getMatrix();
        final Matrix matrix2 = AlbumScaleImageView.correctMatrix(this.view, matrix);
        // values[0] is the matrix's x scale; for example 0.8 after pinching out means smaller than
        // the original, so the target becomes initialMatrix.
        final float[] values = new float[9];
        matrix2.getValues(values);
        Matrix target = matrix2;
        // Scaled below the original size: snap back to the initial matrix
        if (values[0] < 1.0f) {
            target = this.view.initialMatrix;
        }
        // When the target differs, the touch layer's matrix is set to it straight away, so the
        // next gesture starts from the final state while the animation plays.
        if (!matrix.equals(target)) {
            this.view.animateMatrix(matrix, target);
            ((TouchMatrixView) this.view.binding.touchMatrixView).getMatrix().set(target);
            final k_2 resetCallback = this.view.resetCallback;
            if (resetCallback != null) {
                resetCallback.run();
            }
        }
    }
}
