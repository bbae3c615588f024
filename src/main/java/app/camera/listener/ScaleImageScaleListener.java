/*
 * Handles pinch zoom on a ScaleImageView. Each scale step copies the touch matrix into the image
 * view. At gesture end the matrix is constrained, swapped for the view's imageMatrix if its x
 * scale fell below 1, and animated there.
 */
package app.camera.listener;

import android.graphics.Matrix;

import com.prilaren.zendavo.view.ScaleImageView;

import camera.gesture.ZoomTouchHandler;

public final class ScaleImageScaleListener implements ZoomTouchHandler.ZoomListener {
    public final ScaleImageView view;

    public ScaleImageScaleListener(ScaleImageView imageView) {
        this.view = imageView;
    }

    @Override
    public final void onGestureEnd() {
        Matrix matrix = view.binding.touchMatrixView.getMatrix();
        Matrix fitted = ScaleImageView.constrainMatrix(view, matrix);
        float[] values = new float[9];
        // values[0] is the matrix's x scale entry.
        fitted.getValues(values);
        // Never settle below the base scale.
        if (values[0] < 1.0F) {
            fitted = view.imageMatrix;
        }
        if (!matrix.equals(fitted)) {
            view.animateMatrix(matrix, fitted);
            // set copies the target's values, so the touch matrix never aliases imageMatrix.
            view.binding.touchMatrixView.getMatrix().set(fitted);
        }
    }

    @Override
    public final void onScale(float v) {
        view.binding.imageView.setImageMatrix(view.binding.touchMatrixView.getMatrix());
    }

    @Override
    public final void onGestureStart() {
    }
}
