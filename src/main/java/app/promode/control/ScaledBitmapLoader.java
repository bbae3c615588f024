/*
 * Loads a drawable for a rotating seek bar and resizes it to the bar's viewWidth, writing the
 * bitmap, its original width and the scale factor straight into the bar's fields.
 */
package app.promode.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.prilaren.zendavo.promode.RotateSeekBar;

public class ScaledBitmapLoader implements Runnable {
    private final RotateSeekBar seekBar;
    private final int resId;

    public ScaledBitmapLoader(RotateSeekBar seekBar, int resId) {
        this.seekBar = seekBar;
        this.resId = resId;
    }

    @Override
    public void run() {
        // The decoded original is published at once; a null or zero-width result ends the run with
        // nothing scaled.
        seekBar.bitmap = BitmapFactory.decodeResource(seekBar.getResources(), resId);
        Bitmap srcBitmap = seekBar.bitmap;
        if (srcBitmap == null || srcBitmap.getWidth() == 0) {
            return;
        }
        seekBar.bitmapWidth = seekBar.bitmap.getWidth();
        float scale = (seekBar.viewWidth * 1f) / seekBar.bitmapWidth;
        seekBar.bitmapScale = scale;
        Bitmap scaledBitmap = srcBitmap;
        try {
            float width = srcBitmap.getWidth();
            float height = srcBitmap.getHeight();
            if (scale != 1f) {
                Matrix m = new Matrix();
                m.postScale(scale, scale); //长和宽放大缩小的比例
                scaledBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, (int) width, (int) height, m, true);
                // createBitmap can return the source itself, so the source is recycled only when a
                // new copy exists.
                if (scaledBitmap != srcBitmap) {  // 回收原图可以省内存
                    srcBitmap.recycle();
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            // out of mem
        }
        // On any failure, including running out of memory, the unscaled original stays in place.
        seekBar.bitmap = scaledBitmap;
    }
}
