/*
 * Converts bitmaps to ARGB_8888 by drawing them onto a new bitmap.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapUtils {
    /**
     * Non-ARGB_8888 input is drawn into a new ARGB_8888 bitmap and the source is recycled, so
     * callers must drop their reference to it. If conversion throws, the original comes back
     * unchanged; null or recycled input gives null.
     */
    public static Bitmap toArgb8888(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getConfig() != null) {
            if (!bitmap.getConfig().toString().equals(Bitmap.Config.ARGB_8888.toString())) {
                try {
                    Bitmap converted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    new Canvas(converted).drawBitmap(bitmap, 0.0f, 0.0f, null);
                    if (bitmap != converted) {
                        bitmap.recycle();
                    }
                    return converted;
                } catch (Exception unused) {
                }
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return null;
    }
}
