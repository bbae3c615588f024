/*
 * Finishes pinch gestures on an album image view. During scaling it mirrors the touch matrix onto
 * the image. At the end it clamps the matrix, snaps back to the base matrix when zoomed out below
 * scale 1, and animates to the target.
 */
package album.ui;

import android.graphics.Matrix;

import com.prilaren.zendavo.album.AlbumScaleImageView;

import camera.gesture.ZoomTouchHandler;

public final class TouchEndListener implements ZoomTouchHandler.ZoomListener {

    public final AlbumScaleImageView view;

    public TouchEndListener(AlbumScaleImageView view) {
        this.view = view;
    }

    @Override
    public void onGestureEnd() {
        final Matrix currDrawMatrix = view.binding.touchMatrixView.getMatrix();
        // Scale below 1 after clamping means the image was shrunk past its fitted size, so the
        // target becomes the base matrix instead.
        Matrix matrix = AlbumScaleImageView.constrainMatrix(view, currDrawMatrix);
        float[] values = new float[9];
        matrix.getValues(values);
        if (values[Matrix.MSCALE_X] < 1) {
            matrix = view.baseMatrix;
        }
        // Nothing moves when the matrix is already at the target, and clickListener is not run.
        if (currDrawMatrix.equals(matrix)) {
            return;
        }
        view.animateMatrix(currDrawMatrix, matrix);
        // The touch matrix takes the target at once, while the animation only changes what the
        // image view draws, so the next gesture starts from the final state.
        view.binding.touchMatrixView.getMatrix().set(matrix);
        if (view.clickListener != null) {
            view.clickListener.run();
        }
    }

    @Override
    public void onScale(float scaleFactor) {
        view.binding.imageView.setImageMatrix(view.binding.touchMatrixView.getMatrix());
    }

    @Override
    public void onGestureStart() {
        if (view.callback != null) {
            view.callback.run();
        }
    }
}
