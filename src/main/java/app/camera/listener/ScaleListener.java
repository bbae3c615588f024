/*
 * Handles pinch zoom on the preview. Each scale step notifies the view's scale listener. At
 * gesture end the current matrix is constrained and, when that changes it, animated to the
 * constrained result.
 */
package app.camera.listener;

import android.graphics.Matrix;

import com.prilaren.zendavo.view.HDRPreviewView;

import camera.gesture.ZoomTouchHandler;

public final class ScaleListener implements ZoomTouchHandler.ZoomListener {

    public final HDRPreviewView view;

    public ScaleListener(HDRPreviewView view) {
        this.view = view;
    }

    @Override
    public final void onScale(float scale) {
        if (view.scaleChangeListener != null) {
            view.scaleChangeListener.run();
        }
    }

    @Override
    public final void onGestureStart() {
    }

    @Override
    public final void onGestureEnd() {
        Matrix startMatrix = view.zoomController.matrixHolder.after;
        Matrix targetMatrix = HDRPreviewView.constrainMatrix(view, startMatrix);
        float[] values = new float[9];
        targetMatrix.getValues(values);
        // Zooming out below 1x snaps back to the base matrix instead of the constrained one. For
        // example, a pinch that leaves an x scale of 0.8 returns to the base matrix.
        if (values[Matrix.MSCALE_X] < 1) {
            targetMatrix = view.baseMatrix;
        }
        // The animation starts only when the target differs, so a gesture that ends inside the
        // limits causes no animation.
        if (!startMatrix.equals(targetMatrix)) {
            view.animateMatrix(startMatrix, targetMatrix);
        }
    }
}
