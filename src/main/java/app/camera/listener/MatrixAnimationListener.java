/*
 * Animates the preview's display matrix. On each frame it blends the nine start and end values by
 * the animator's progress with lerp, then loads them into targetMatrix. It then copies that matrix
 * into the zoom controller's after matrix, redraws, and notifies the scale listener.
 */
package app.camera.listener;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.prilaren.zendavo.view.HDRPreviewView;

import app.gif.PreviewLayoutUtils;

public final class MatrixAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final HDRPreviewView view;
    /**
     * currentValues and targetMatrix are scratch storage overwritten on every frame, so each
     * running animation needs its own pair.
     */
    public final float[] currentValues;
    public final float[] startValues;
    public final float[] endValues;
    public final Matrix targetMatrix;

    public MatrixAnimationListener(HDRPreviewView view, float[] currentValues, float[] startValues, float[] endValues, Matrix targetMatrix) {
        this.view = view;
        this.currentValues = currentValues;
        this.startValues = startValues;
        this.endValues = endValues;
        this.targetMatrix = targetMatrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        for (int i = 0; i < 9; i++) {
            float startValue = startValues[i];
            currentValues[i] = PreviewLayoutUtils.lerp(startValue, endValues[i], progress);
        }
        targetMatrix.setValues(currentValues);
        // The animated matrix is written into the controller, not just drawn, so later gestures
        // and constraint checks start from the animated state.
        view.zoomController.matrixHolder.after.set(targetMatrix);
        view.invalidate();
        if (view.scaleChangeListener != null) {
            view.scaleChangeListener.run();
        }
    }
}
