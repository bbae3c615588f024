/*
 * Decodes images from assets, file paths and content URIs into ARGB_8888 bitmaps with a bounded
 * pixel count, and applies EXIF orientation. Each decode first reads only the bounds. It then
 * picks a power-of-two inSampleSize with calculateInSampleSize and scales further through
 * inDensity and inTargetDensity. It decodes fully, clears the density, rotates by
 * readExifOrientation through rotateBitmap, and converts with ensureArgb8888. rotateBitmap and
 * ensureArgb8888 recycle their input whenever they return a different bitmap, so callers must keep
 * only the returned one. All I/O goes through the global App.appContext.
 */
package app.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import androidx.exifinterface.media.ExifInterface;
import com.prilaren.zendavo.App;



import app.geometry.Size2;

import math.MathUtil;

import uri.UriCheck;

public final
class BitmapUtil {

    /**
     * Converts by config name, and a null config is also copied. The copy is mutable, and the
     * original is recycled only when copy returned a different object.
     */
    public static Bitmap ensureArgb8888(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.Config config = bitmap.getConfig();
        if (config == null || !TextUtils.equals(config.name(), Bitmap.Config.ARGB_8888.name())) {
            Bitmap argb8888 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (argb8888 != bitmap) {
                recycleBitmap(bitmap);
            }
            return argb8888;
        }
        return bitmap;
    }

    /**
     * Draws src at the origin onto a new bitmap of the same size and config; src is left untouched
     * and still belongs to the caller.
     */
    public static Bitmap copyBitmap(Bitmap src) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src, 0, 0, null);
        return dst;
    }

    /**
     * Returns null for an empty name. The asset is opened twice because the bounds pass consumes
     * the first stream, and a third time through openFd to read EXIF.
     */
    public static Bitmap decodeAsset(String fileName) throws IOException {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        final Bitmap bitmap;
        try (InputStream inputStream = App.appContext.getAssets().open(fileName)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            options.inJustDecodeBounds = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            }
            // Width over height, e.g. 4000x3000 gives 1.333. MathUtil.maxSizeByRatio's width and
            // height become the limits for the sample size.
            float targetRatio = options.outWidth * 1.0f / options.outHeight;
            Size2 maxSizeByRatio = MathUtil.maxSizeByRatio(Integer.MAX_VALUE, targetRatio);
            final int down = calculateInSampleSize(options, maxSizeByRatio.width, maxSizeByRatio.height);
            options.inSampleSize = down;
            int pixel = (options.outWidth / down) * (options.outHeight / down);
            double downscale = 1;
            if (pixel > Integer.MAX_VALUE) {
                downscale = (float) Math.sqrt((Integer.MAX_VALUE * 1.0) / pixel);
            }
            final int density = (int) (1000000 * downscale);
            // The decoder scales by inTargetDensity / inDensity, so with downscale 1 both are
            // 1,000,000 and no extra scaling happens.
            options.inDensity = 1000000;
            options.inTargetDensity = density;

            try (InputStream inputStream1 = App.appContext.getAssets().open(fileName)) {
                bitmap = BitmapFactory.decodeStream(inputStream1, null, options);
            }
        }
        Bitmap rst = null;
        if (bitmap != null) {
            // Density 0 is Bitmap.DENSITY_NONE, so later drawing does not rescale the bitmap for
            // screen density.
            bitmap.setDensity(0);
            rst = bitmap;
            // If openFd or the rotation throws, the warning is logged and the unrotated bitmap
            // goes on to ensureArgb8888.
            try (AssetFileDescriptor fd = App.appContext.getAssets().openFd(fileName);){
                rst = rotateBitmap(rst, readExifOrientation(fd.getFileDescriptor()));
            }catch (Exception e){
                Log.w("BitmapUtil", "decodeAssetFileLimit: ", e);
            }
            rst = ensureArgb8888(rst);
        }
        return rst;
    }

    /**
     * Returns null for an empty argument, a file that cannot be found or opened, or a failed
     * decode. Otherwise it returns an upright ARGB_8888 bitmap of at most about 16,000,000 pixels.
     */
    public static
    Bitmap decodeFileLimit(String pathOrUri) {
        if (TextUtils.isEmpty(pathOrUri)) {
            Log.e("BitmapUtil", "decodeFileLimit: 文件不存在 path->" + pathOrUri);
            return null;
        }
        String checkPathOrUri = pathOrUri;
        boolean exists;
        // For a URI, existence means a read descriptor can be opened, and any IOException counts
        // as missing. A plain path uses File.exists.
        if (UriCheck.isUri(checkPathOrUri)) {
            try {
                ParcelFileDescriptor descriptor = App.appContext.getContentResolver()
                        .openFileDescriptor(Uri.parse(checkPathOrUri), "r");
                exists = descriptor != null;
                if (descriptor != null) {
                    descriptor.close();
                }
            } catch (IOException e) {
                Log.e("AndroidQCompat", "isFileExist: ", e);
                exists = false;
            }
        } else {
            exists = new File(checkPathOrUri).exists();
        }
        if (!exists) {
            Log.e("BitmapUtil", "decodeFileLimit: 文件不存在 path->" + checkPathOrUri);
            return null;
        }
        // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (UriCheck.isUri(pathOrUri)) {
            Context context = App.appContext;
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse(pathOrUri);
            try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")) {
                if (parcelFileDescriptor != null) {
                    FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                } else {
                    return null;
                }
            } catch (FileNotFoundException fe) {
                Log.e("BitmapUtil", "decodeFileLimit: ", fe);
                return null;
            } catch (IOException e) {
                Log.e("BitmapUtil", "decodeFileLimit: ", e);
                return null;
            }
        } else {
            BitmapFactory.decodeFile(pathOrUri, options);
        }
        options.inJustDecodeBounds = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
        float targetRatio = options.outWidth * 1.0f / options.outHeight;
        Size2 maxSizeByRatio = MathUtil.maxSizeByRatio(16000000, targetRatio);
        final int down = calculateInSampleSize(options, maxSizeByRatio.width, maxSizeByRatio.height);
        options.inSampleSize = down;
        int pixel = (options.outWidth / down) * (options.outHeight / down);
        double downscale = 1;
        // Worked case: 32,000,000 pixels after sampling gives downscale sqrt(16e6 / 32e6) ≈ 0.707.
        // inTargetDensity becomes 707,106, so each side shrinks by about 0.707 and the area by
        // about half, to roughly 16,000,000.
        if (pixel > 16000000) {
            downscale = (float) Math.sqrt((16000000 * 1.0) / pixel);
        }
        final int density = (int) (1000000 * downscale);
        options.inDensity = 1000000;
        options.inTargetDensity = density;
        final Bitmap bitmap;
        // Second, full decode with the sample size and density scaling; the descriptor opened for
        // the bounds pass is already closed, so a new one is opened.
        if (UriCheck.isUri(pathOrUri)) {
            Uri uri = Uri.parse(pathOrUri);
            Context context = App.appContext;
            ContentResolver resolver = context.getContentResolver();
            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r")) {
                if (pfd != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                } else {
                    Log.e("BitmapUtil", "decodeFileLimit: parcelFileDescriptor null");
                    return null;
                }
            } catch (Exception e) {
                Log.e("BitmapUtil", "decodeFileLimit: ", e);
                return null;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(pathOrUri, options);
        }
        if (bitmap == null) {
            Log.e("BitmapUtil", "decodeFileLimit: decode failed.???" + pathOrUri + " 16000000 " + downscale);
            return null;
        }
        bitmap.setDensity(0);
        Bitmap rst = bitmap;
        // EXIF is read through a fresh descriptor. A null descriptor or any read failure falls
        // into the catch, and the bitmap is kept unrotated.
        try (ParcelFileDescriptor pfd = openForRead(pathOrUri)){
            FileDescriptor fd = pfd.getFileDescriptor();
            int orientation = readExifOrientation(fd);
            rst = rotateBitmap(rst, orientation);
        } catch (Exception e) {
            Log.e("BitmapUtil", "decodeFileLimit: ", e);
        }
        rst = ensureArgb8888(rst);
        return rst;
    }

    /**
     * Returns 1 when both sides fit. Otherwise it doubles while both halved sides, divided by the
     * current sample, still exceed their limits. Example: 4000x3000 with limits 1000x1000 gives
     * halves 2000 and 1500; at 1 both exceed, so it becomes 2; at 2, 1000 is not above 1000, so it
     * returns 2 and decodes to 2000x1500.
     */
    public static
    int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > maxHeight || width > maxWidth) {
            int halfH = height / 2;
            int halfW = width / 2;
            while ((halfH / inSampleSize) > maxHeight && (halfW / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * type 1 reads an asset, type 2 a resource id parsed from the string, and type 0 a path or
     * content URI; any other type returns {-1, -1}. The -1 values also stay when the bounds read
     * yields no positive size.
     */
    public static
    int[] getImageSize(String pathOrId, int type) throws IOException {
        int[] bounds = new int[]{-1, -1};
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (type == 1) {
            try (InputStream is = App.appContext.getAssets().open(pathOrId)) {
                BitmapFactory.decodeStream(is, null, options);
            }
        } else if (type == 2) {
            // A non-numeric string makes Integer.valueOf throw NumberFormatException.
            BitmapFactory.decodeResource(App.appContext.getResources(), Integer.valueOf(pathOrId), options);
        } else if (type == 0) {
            boolean validUri = UriCheck.isUri(pathOrId);
            if (validUri) {
                Uri uri = Uri.parse(pathOrId);
                Context context = App.appContext;
                ContentResolver contentResolver = context.getContentResolver();
                try(ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "r")) {
                    if (pfd != null) {
                        BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
                    }
                }
            } else {
                BitmapFactory.decodeFile(pathOrId, options);
            }
        } else {
            return bounds;
        }
        if (options.outWidth > 0 && options.outHeight > 0) {
            bounds[0] = options.outWidth;
            bounds[1] = options.outHeight;
        }
        return bounds;
    }

    /**
     * Flags 1 (asset) and 2 (raw resource id) return readExifOrientation's result and 0 when
     * opening fails. Flag 0 (path or URI) maps the tag to degrees, and normal, mirror-only and
     * unknown tags give 0. Any other flag throws.
     */
    public static
    int readPictureDegree(String pathOrUri, int flag) {
        switch (flag) {
            case 1:
                try (AssetFileDescriptor fd = App.appContext.getAssets().openFd(pathOrUri)) {
                    return readExifOrientation(fd.getFileDescriptor());
                }catch (Exception e){
                    Log.w("BitmapUtil", "readPictureDegree: ", e);
                }
                return 0;
            case 2:
                try (AssetFileDescriptor fd = App.appContext.getResources().openRawResourceFd(Integer.valueOf(pathOrUri))) {
                    return readExifOrientation(fd.getFileDescriptor());
                } catch (Exception e) {
                    Log.e("BitmapUtil", "readPictureDegree: ", e);
                }
                return 0;
            case 0:
                // openForRead may yield a null descriptor for a URI, and the resulting exception
                // is caught and logged below, returning 0.
                try (ParcelFileDescriptor pfd = openForRead(pathOrUri)) {
                    FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                    // map the EXIF orientation to a rotation in degrees
                    try {
                        switch (new ExifInterface(fileDescriptor).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                                return 180;
                            case ExifInterface.ORIENTATION_TRANSPOSE:
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                return 90;
                            case ExifInterface.ORIENTATION_TRANSVERSE:
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                return 270;
                            default:
                                break;
                        }
                    } catch (IOException | Error e) {
                        e.printStackTrace();
                    }
                    return 0;
                } catch (Exception e) {
                    Log.d("BitmapUtil", "readPictureDegree: ", e);
                }
                return 0;
            default:
                throw new RuntimeException("should not reach here.");
        }
    }

    /**
     * Falls back to ORIENTATION_NORMAL when the tag is absent or ExifInterface throws an
     * IOException or Error.
     */
    public static
    int readExifOrientation(FileDescriptor fd) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exifInterface = new ExifInterface(fd);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException | Error e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * The caller owns the returned descriptor and must close it; here it is always used in
     * try-with-resources.
     */
    private static ParcelFileDescriptor openForRead(String pathOrUri) throws IOException {
        if (UriCheck.isUri(pathOrUri)) {
            return App.appContext.getContentResolver().openFileDescriptor(Uri.parse(pathOrUri), "r");
        }
        return ParcelFileDescriptor.open(new File(pathOrUri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Null and already recycled bitmaps are ignored. Otherwise it recycles the bitmap and then
     * requests a collection.
     */
    public static
    void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    /**
     * Normal and undefined orientations return src itself with no copy.
     */
    public static
    Bitmap rotateBitmap(Bitmap src, int orientation) {
        if (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_UNDEFINED) {
            return src;
        }
        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(270);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
        }
        try {
            // Filtering is on to smooth rotated pixels. On OutOfMemoryError, bitmap stays null and
            // src is returned unrotated.
            bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = src;
        }
        // createBitmap can return src itself, so src is recycled only when a distinct bitmap was
        // produced; callers must then use only the return value.
        if (src != bitmap) {
            src.recycle();
        }
        return bitmap;
    }

}
