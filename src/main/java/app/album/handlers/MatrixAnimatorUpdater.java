/*
 * Drives a matrix animation on the image. On each frame it blends nine start and end values by the
 * animator's progress into one buffer, loads that buffer into a reused Matrix and applies it to
 * the view. The buffer and the matrix are overwritten every frame, so each belongs to one running
 * animation.
 */
package app.album.handlers;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.prilaren.zendavo.album.AlbumScaleImageView;

import numbers.StringUtils;

public final class MatrixAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AlbumScaleImageView imageView;
    public final float[] currentValues;
    public final float[] endValues;
    public final float[] startValues;
    public final Matrix matrix;

    public MatrixAnimatorUpdater(AlbumScaleImageView imageView, float[] currentValues, float[] endValues, float[] startValues, Matrix matrix) {
        this.imageView = imageView;
        this.currentValues = currentValues;
        this.endValues = endValues;
        this.startValues = startValues;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator value) {
        final AlbumScaleImageView currentImageView = this.imageView;
        final float[] currentValues = this.currentValues;
        final float[] endValues = this.endValues;
        final float[] startValues = this.startValues;
        final Matrix matrix = this.matrix;
        // The animator must produce Float values, since the progress is unboxed from a Float.
        final float animProgress = (Float) value.getAnimatedValue();
        // All three arrays need at least nine entries, the 3x3 layout that Matrix.setValues reads.
        for (int i = 0; i < 9; ++i) {
            final float start = startValues[i];
            final float end = endValues[i];
            currentValues[i] = StringUtils.lerp(start, end, animProgress, end);
        }
        matrix.setValues(currentValues);
        ((ImageView) currentImageView.binding.imageView).setImageMatrix(matrix);
    }
}
