/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 installs a decoded bitmap into a
 * zoomable album view and resets its touch state. Any other kind marks a CameraConfig as ready.
 * target and payload must have the types each kind casts them to.
 */
package album.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.prilaren.zendavo.album.AlbumScaleImageView;

import app.camera.engine.CameraConfig;

import app.camera.support.BitmapUtils;
import app.camera.support.GeometryUtil;

import app.binding.AlbumScaleBinding;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final AlbumScaleImageView view = (AlbumScaleImageView) target;
                final Bitmap resource = (Bitmap) payload;
                // An unusable bitmap is ignored, leaving the current image and its bitmap
                // untouched.
                if (BitmapUtils.isUsable(resource)) {
                    // The old bitmap is released before the reference is replaced.
                    BitmapUtils.recycleSafely(view.bitmap);
                    view.bitmap = resource;
                    // Runs before baseMatrix is applied and copied below.
                    view.fitImageToCenter();
                    AlbumScaleBinding binding = view.binding;
                    binding.imageView.setImageBitmap(view.bitmap);
                    binding.imageView.setImageMatrix(view.baseMatrix);
                    Matrix baseMatrix = view.baseMatrix;
                    int width = view.bitmap.getWidth();
                    int height = view.bitmap.getHeight();
                    GeometryUtil.TransformInput state =
                            binding.touchMatrixView.controller.matrixHolder;
                    // Both matrices and the size in the touch controller are reset to the new
                    // bitmap, so later gestures start from the fitted image.
                    state.before.set(baseMatrix);
                    state.after.set(baseMatrix);
                    state.width = width;
                    state.height = height;
                }
                break;
            }
            default: {
                CameraConfig controller = (CameraConfig) target;
                controller.ready = true;
                break;
            }
        }
    }
}
