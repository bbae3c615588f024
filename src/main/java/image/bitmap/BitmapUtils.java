/*
 * Loads the grain texture from the app's assets as an ARGB_8888 bitmap about 512 pixels or less on
 * its long side, and converts other bitmaps to ARGB_8888. loadGrainTexture gets decode options
 * from createGrainOptions, which reads the image bounds to choose a density-based downscale. It
 * then decodes with those options and passes the result through convertToArgb8888. Any failure
 * while loading is logged and gives null.
 */
package image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.os.Build;

import app.core.AppContext;

import java.io.InputStream;

/**
 * 简    述: Bitmap辅助类.
 */
public final class BitmapUtils {
    /**
     * The asset is opened twice, once for bounds and once for pixels, because each decode consumes
     * its stream.
     */
    private static final String GRAIN_TEXTURES_PATH = "other_image/grain_tex.png";

    /**
     * Returns null for null or recycled input, and the input itself when its config is ARGB_8888
     * or unknown. Otherwise it draws into a new ARGB_8888 bitmap and recycles the input, so
     * callers must use only the returned bitmap. If copying throws, the input is returned if it is
     * still usable.
     */
    public static Bitmap convertToArgb8888(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return null;

        Bitmap.Config config = bitmap.getConfig();
        if (config == null || config.toString().equals(Bitmap.Config.ARGB_8888.toString()))
            return bitmap;
        try {
            Bitmap argb8888 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(argb8888);
            canvas.drawBitmap(bitmap, 0, 0, null);

            if (bitmap != argb8888) {
                //归还并清理对象
                bitmap.recycle();

                return argb8888;
            } else {
                return bitmap;
            }
        } catch (Exception e) {
            return bitmap == null || bitmap.isRecycled() ? null : bitmap;
        }
    }

    public static Bitmap loadGrainTexture() {
        try {
            BitmapFactory.Options options = createGrainOptions();
            // inPreferredColorSpace exists only from API 26, so older devices decode in the
            // default color space.
            if (Build.VERSION.SDK_INT >= 26) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            }
            try (InputStream is = AppContext.context.getAssets().open(GRAIN_TEXTURES_PATH)) {
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                return convertToArgb8888(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static BitmapFactory.Options createGrainOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream is = AppContext.context.getAssets().open(GRAIN_TEXTURES_PATH)) {
            BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        float scale;
        int scaledTextureDimen = 512;
        // Scaling works through density: with inDensity 160 the decoder scales by inTargetDensity
        // / 160. A 2048 px side gives scale 4, target 40 and a 512 px result. A 1000 px side gives
        // target 81 after truncation, about 506 px. Sides of 512 or less keep scale 1.
        int maxLength = Math.max(options.outWidth, options.outHeight);
        if (maxLength > scaledTextureDimen) {
            scale = maxLength / (float) scaledTextureDimen;
        } else {
            scale = 1.0F;
        }

        options.inJustDecodeBounds = false;
        options.inDensity = 160;
        options.inTargetDensity = (int) (160.0F / scale);
        return options;
    }
}
