/*
 * Loads a drawable resource into a RotateSeekBar's bitmap and rescales it so its width matches the
 * seek bar's bitmapSize, writing straight into the seek bar's fields.
 */
package app.promode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.prilaren.zendavo.function.promode.RotateSeekBar;

public final class BitmapScaleTask implements Runnable {

    public final RotateSeekBar seekBar;
    public final int bitmapResId;

    public BitmapScaleTask(RotateSeekBar seekBar, int bitmapResId) {
        this.seekBar = seekBar;
        this.bitmapResId = bitmapResId;
    }

    @Override
    public void run() {
        seekBar.bitmap = BitmapFactory.decodeResource(seekBar.getResources(), bitmapResId);
        // A null decode or zero width skips scaling, which also avoids dividing by zero below.
        if (seekBar.bitmap != null && seekBar.bitmap.getWidth() != 0) {
            // bitmapTopOffset keeps the original width.
            seekBar.bitmapTopOffset = seekBar.bitmap.getWidth();
            // Example: a 120-pixel-wide decode with bitmapSize 60 gives 0.5, halving both sides;
            // the 1.0f forces float division.
            float scaleFactor = seekBar.bitmapSize * 1.0f / seekBar.bitmapTopOffset;
            Bitmap b = seekBar.bitmap;

            Matrix matrix;
            try {
                float w = b.getWidth();
                float h = b.getHeight();

                if (scaleFactor != 1.0f) {
                    matrix = new Matrix();
                    matrix.postScale(scaleFactor, scaleFactor);
                    Bitmap tempBitmap = Bitmap.createBitmap(b, 0, 0, (int) w, (int) h, matrix, true);
                    // createBitmap may return the source itself, so only a distinct copy lets the
                    // original be recycled.
                    if (tempBitmap != b) {
                        b.recycle();
                    }

                    b = tempBitmap;
                }
            } catch (Exception e) {
                // ignore
            } catch (OutOfMemoryError e) {
                // ignore
            }

            seekBar.bitmap = b;
        }
    }
}
