/*
 * Decodes, resizes, rotates, flips and saves bitmaps. File decoding runs in stages: a bounds-only
 * decode reads the size, getExifRotation turns the EXIF orientation into degrees, and width and
 * height are swapped for quarter turns. calculateSampleSize then picks an integer subsample,
 * decodeFileRotated decodes and rotates, and scaleBitmap fits the result into the requested box.
 * scaleBitmap and flipVertically recycle their source whenever they return a new bitmap, so
 * callers must not use the source afterwards.
 */
package app.camera.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.exifinterface.media.ExifInterface;

public final class BitmapUtils {
    @SuppressWarnings("UnnecessaryLocalVariable")
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        // Takes the smaller of the rounded ratios, so at least one side stays near or above the
        // request. Example: a 4000x3000 image with a 1000x1000 request gives a width ratio of 4
        // and a height ratio of 3, so the sample is 3.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = Math.min(heightRatio, widthRatio);
            // Rounding gives 0 when a side is under half the request. For example, width 400
            // against 1000 rounds to 0 while height 1200 triggers the branch, so the value is
            // clamped to 1.
            if (inSampleSize < 1) inSampleSize = 1;
        }

        return inSampleSize;
    }

    public static boolean isUsable(Bitmap bitmap) {
        return !(bitmap == null || bitmap.isRecycled());
    }

    @Nullable
    public static Bitmap scaleBitmap(@Nullable Bitmap source, int maxWidth, int maxHeight) {
        Bitmap resultBitmap = source;
        if (resultBitmap == null) {
            return null;
        }
        if (resultBitmap.getWidth() <= 0 || resultBitmap.getHeight() <= 0) {
            return null;
        }
        // An exact size match returns the same instance, with no copy and no recycle.
        if (resultBitmap.getWidth() == maxWidth && resultBitmap.getHeight() == maxHeight) {
            return resultBitmap;
        }

        try {
            float sx;
            float sy;
            int oriWidth = resultBitmap.getWidth();
            int oriHeight = resultBitmap.getHeight();
            float widthRadio = oriWidth * 1.0f / maxWidth;
            float heightRadio = oriHeight * 1.0f / maxHeight;
            // Scaling by the larger ratio keeps the aspect ratio and fits the whole image inside
            // the box, and it also enlarges small images. Example: 2000x1000 into 500x500 gives
            // ratios 4 and 2, a scale of 0.25, and a 500x250 result.
            if (widthRadio > heightRadio) {
                sx = 1.0f / widthRadio;
                sy = sx;
            } else {
                sx = 1.0f / heightRadio;
                sy = sx;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);

            Bitmap oirBitmap = resultBitmap;
            resultBitmap = Bitmap.createBitmap(oirBitmap, 0, 0, oriWidth, oriHeight, matrix, true);
            // The source is recycled only when createBitmap returned a different object, so the
            // returned bitmap is never recycled here.
            if (oirBitmap != resultBitmap) {
                oirBitmap.recycle();
            }
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    @Nullable
    public static Bitmap decodeFileRotated(String path, BitmapFactory.Options options, int orientation) {
        Bitmap rotated = null;
        try {
            rotated = BitmapFactory.decodeFile(path, options);
            // orientation is in degrees; any multiple of 360 skips the rotated copy.
            if (orientation % 360 != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                Bitmap result = Bitmap.createBitmap(rotated, 0, 0, rotated.getWidth(), rotated.getHeight(), matrix, true);
                if (result == null) {
                    result = rotated;
                }
                if (rotated != result) {
                    rotated.recycle();
                    rotated = result;
                }
            }
        } catch (OutOfMemoryError oom) {
            // Retry with a larger sample size
            options.inSampleSize += 1;
            // Each retry raises inSampleSize by one and recurses, so the caller's options object
            // is changed.
            if (rotated != null) rotated.recycle();
            rotated = decodeFileRotated(path, options, orientation);
        } catch (Exception e) {
        }
        return rotated;
    }

    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight.
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;

        int exifRotation = getExifRotation(path);
        // For 90 or 270 degree images the sides are swapped, so the sample size is measured
        // against the upright size. A file stored as 4000x3000 with a 90 degree rotation is
        // treated as 3000x4000.
        if (exifRotation % 180 != 0) {
            int temp = options.outHeight;
            options.outHeight = options.outWidth;
            options.outWidth = temp;
        }

        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

        Bitmap bitmap = decodeFileRotated(path, options, exifRotation);
        if (bitmap != null) {
            // Sampling only gets near the request, so scaleBitmap fits the final size into the
            // box.
            return scaleBitmap(bitmap, reqWidth, reqHeight);
        } else {
            return null;
        }
    }

    public static Bitmap decodeSampledResource(Resources resources, int resourceId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);

        // Resources get no EXIF step, so their decoded bounds are used as they are.
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return scaleBitmap(BitmapFactory.decodeResource(resources, resourceId, options), reqWidth, reqHeight);
    }

    public static BitmapFactory.Options decodeBoundsOptions(String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A null path skips decoding and returns options with no bounds filled in.
        if (str != null) {
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(str, options);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // The same quarter-turn swap as in decodeSampledFile, so callers see the upright width
            // and height.
            if (getExifRotation(str) % 180 != 0) {
                int temp = options.outHeight;
                options.outHeight = options.outWidth;
                options.outWidth = temp;
            }
        }
        return options;
    }

    /**
     * Width over height of the image file, after its EXIF rotation.
     */
    public static float getAspectRatio(String path) {
        BitmapFactory.Options options = decodeBoundsOptions(path);
        return (float) options.outWidth / options.outHeight;
    }

    public static int getExifRotation(String str) {
        int degree = 0;
        try {
            // A missing tag defaults to 1. Only values 3, 6 and 8 map to 180, 90 and 270; every
            // other value, and any thrown error, gives 0.
            int orientation = new ExifInterface(str).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            if (orientation == 3) {
                degree = 180;
            } else if (orientation == 6) {
                degree = 90;
            } else if (orientation == 8) {
                degree = 270;
            }
        } catch (Throwable th) {
        }
        return degree;
    }

    public static void recycleSafely(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Nullable
    public static Bitmap flipVertically(@Nullable Bitmap source) {
        Bitmap resultBitmap = source;
        if (resultBitmap == null) {
            return null;
        }
        if (resultBitmap.getWidth() <= 0 || resultBitmap.getHeight() <= 0) {
            return null;
        }

        Matrix matrix = new Matrix();
        // A y scale of -1 mirrors the image top to bottom. The source is recycled when
        // createBitmap returns a new object.
        matrix.setScale(1.0f, -1.0f);
        Bitmap oirBitmap = resultBitmap;
        resultBitmap = Bitmap.createBitmap(oirBitmap, 0, 0, oirBitmap.getWidth(), oirBitmap.getHeight(), matrix, true);
        if (oirBitmap != resultBitmap) {
            oirBitmap.recycle();
        }
        return resultBitmap;
    }

    public static void saveToFile(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) return;

        final File outFile = new File(path);
        final File outDir = outFile.getParentFile();
        // Missing parent directories are created first.
        if (!outDir.exists()) outDir.mkdirs();
        if (!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            final FileOutputStream fos = new FileOutputStream(outFile);

            // The format is chosen from the file extension
            if (path != null) {
                if (path.length() > 0) {
                    final int lastFountIndex = path.lastIndexOf('.');
                    // Only a dot before the last character counts. "a/photo.jpg" becomes "jpg",
                    // while "a/photo." or a path with no dot stays whole and falls to PNG. The
                    // match is case-sensitive, so "JPG" also becomes PNG.
                    if (lastFountIndex > -1 && lastFountIndex < path.length() - 1) {
                        path = path.substring(lastFountIndex + 1);
                    }
                }
            }
            Bitmap.CompressFormat format;
            switch (path) {
                case "jpg":
                case "jpeg":
                    format = Bitmap.CompressFormat.JPEG;
                    break;
                case "webp":
                    format = Bitmap.CompressFormat.WEBP;
                    break;
                default:
                    // The PNG path marks the caller's bitmap as having alpha before compressing.
                    bitmap.setHasAlpha(true);
                    format = Bitmap.CompressFormat.PNG;
            }
            bitmap.compress(format, 100, fos);

            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
