/*
 * Animates an image matrix: on each animator tick it blends the nine entries of two stored
 * matrices by the animated fraction, writes the result into a shared Matrix and pushes that matrix
 * to the image view.
 */
package app.camera.listener;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.prilaren.zendavo.view.ScaleImageView;

import app.gif.PreviewLayoutUtils;

public final class MatrixAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleImageView view;
    public final float[] values;
    public final float[] targetValues;
    public final float[] startValues;
    public final Matrix matrix;

    public MatrixAnimatorListener(ScaleImageView imageView, float[] array, float[] array2, float[] array3, Matrix matrix) {
        this.view = imageView;
        this.values = array;
        this.targetValues = array2;
        this.startValues = array3;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator built from float values; any other value type throws
        // ClassCastException.
        float fraction = (Float) valueAnimator.getAnimatedValue();
        for (int i = 0; i < 9; i++) {
            float value = targetValues[i];
            values[i] = PreviewLayoutUtils.lerp(value, startValues[i], fraction);
        }
        // values and matrix are reused on every tick, so this listener allocates nothing per
        // frame.
        matrix.setValues(values);
        view.binding.imageView.setImageMatrix(matrix);
    }
}
