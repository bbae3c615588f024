/*
 * Decodes a drawable resource for a RotateSeekBar and scales it so its width matches the bar's
 * size, storing the result in the bar's bitmap field.
 */
package zendavo.promode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.prilaren.zendavo.function.promode.RotateSeekBar;

public final class RotateBitmapTask implements Runnable {

    public final RotateSeekBar seekBar;
    public final int resId;

    public RotateBitmapTask(RotateSeekBar seekBar, int resId) {
        this.seekBar = seekBar;
        this.resId = resId;
    }

    @Override
    public final void run() {
        RotateSeekBar bar = this.seekBar;
        Bitmap decoded = BitmapFactory.decodeResource(bar.getResources(), this.resId);
        bar.bitmap = decoded;
        // A failed decode leaves null in the field, and a zero width is skipped so the scale is
        // never computed from it.
        if (decoded != null && decoded.getWidth() != 0) {
            int width = bar.bitmap.getWidth();
            // One factor is used for both axes, which keeps the aspect ratio; for example, size
            // 120 with a 240 px wide image gives 0.5.
            float scale = (float)bar.size * 1.0F / (float)width;
            Bitmap source = bar.bitmap;

            // Scale the bitmap to the bar size; keep the original on failure
            try {
                float sourceWidth = (float)source.getWidth();
                float sourceHeight = (float)source.getHeight();
                if (scale != 1.0F) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap scaled = Bitmap.createBitmap(source, 0, 0, (int)sourceWidth, (int)sourceHeight, matrix, true);
                    // createBitmap may return the source itself, so the source is recycled only
                    // when a distinct bitmap came back.
                    if (scaled != source) {
                        source.recycle();
                    }
                    source = scaled;
                }
            } catch (Exception | OutOfMemoryError e) {
            }

            // Any failure comes from createBitmap, before a recycle, so source is never a recycled
            // bitmap at this point.
            bar.bitmap = source;
        }
    }
}
