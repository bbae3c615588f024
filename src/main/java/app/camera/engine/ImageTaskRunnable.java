/*
 * Runnable with two jobs chosen by kind. Kind 0 installs a CaptureResultConsumer as the export
 * environment's frame listener. Any other kind displays a bitmap centred in a ScaleImageView,
 * resets the touch-matrix state to match it and takes ownership of the bitmap.
 */
package app.camera.engine;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.binding.AlbumScaleBinding;
import app.camera.support.BitmapUtils;
import app.camera.support.GeometryUtil;
import com.prilaren.zendavo.view.ScaleImageView;
import com.prilaren.zendavo.view.TouchMatrixView;

public final class ImageTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ImageTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Object value = second;
        Object target = first;
        switch (kind) {
            case 0:
                ((CameraExportEnvironment) target).frameListener = (CaptureResultConsumer) value;
                break;


            default:
                int mode = ScaleImageView.DEFAULT_VALUE;
                ScaleImageView scaleImageView = (ScaleImageView) target;

                Bitmap bitmap = (Bitmap) value;
                // Unusable bitmaps are ignored, leaving the previous image and matrix in place.
                if( BitmapUtils.isUsable(bitmap) ) {
                    // translate
                    int dx = (scaleImageView.viewWidth - bitmap.getWidth()) / 2;
                    int dy = (scaleImageView.viewHeight - bitmap.getHeight()) / 2;
                    // Reset first so the translation replaces any earlier pan or zoom instead of
                    // adding to it.
                    scaleImageView.imageMatrix.reset();
                    scaleImageView.imageMatrix.postTranslate(dx, dy);
                    AlbumScaleBinding binding = scaleImageView.binding;
                    binding.imageView.setImageBitmap(bitmap);
                    Matrix matrix = scaleImageView.imageMatrix;
                    binding.imageView.setImageMatrix(matrix);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    GeometryUtil.TransformInput state = binding.touchMatrixView.controller.matrixHolder;
                    // before and after start from the same matrix, so the gesture controller
                    // begins with no pending change, and its size fields match the new bitmap.
                    state.after.set(matrix);
                    state.before.set(matrix);
                    state.width = width;
                    state.height = height;

                    // The old bitmap is recycled only after the view has switched to the new one,
                    // which the field then holds.
                    BitmapUtils.recycleSafely(scaleImageView.bitmap);
                    scaleImageView.bitmap = bitmap;
                }
        }
    }
}
