/*
 * Animates an album image view between two matrices. On each animator frame it blends the nine
 * start and end matrix entries by the animated fraction, writes them into a reused array and
 * matrix, and applies the result to the image view.
 */
package album.ui;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.prilaren.zendavo.album.AlbumScaleImageView;

import app.gif.PreviewLayoutUtils;

public final class MatrixAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final AlbumScaleImageView view;
    public final float[] values;
    public final float[] startValues;
    public final float[] endValues;
    public final Matrix matrix;

    public MatrixAnimationListener(AlbumScaleImageView albumScaleImageView, float[] values, float[] startValues, float[] endValues, Matrix matrix) {
        view = albumScaleImageView;
        this.values = values;
        this.startValues = startValues;
        this.endValues = endValues;
        this.matrix = matrix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float, as an animator built with ofFloat supplies; any
        // other type fails the cast.
        float animatedFraction = (float) valueAnimator.getAnimatedValue();
        // All nine entries are interpolated, so translation, scale and the remaining entries move
        // together.
        for (int i = 0; i < 9; i++) {
            this.values[i] = PreviewLayoutUtils.lerp(
                    this.startValues[i],
                    this.endValues[i],
                    animatedFraction
            );
        }
        this.matrix.setValues(this.values);
        view.binding.imageView.setImageMatrix(this.matrix);
    }

}
