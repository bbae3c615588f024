/*
 * Background step of sharing an image. For share type 1, a path that does not contain jpg, jpeg or
 * png is copied into the cache under a timestamp name. The copy gets .png if a small decoded
 * preview has any fully transparent pixel, and .jpg otherwise. The path to use, copied or
 * original, is then posted to the main thread in a DeferredTask.
 */
package app.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.prilaren.zendavo.App;

import java.io.File;

import app.camera.support.BitmapUtils;
import app.camera.support.FileUtil;
import app.dispatch.DeferredTask;

public final class ShareImageTask implements Runnable {
    public final ShareHelper share;
    public final String imagePath;
    public final int shareType;
    public final boolean shouldProcess;
    public final String shareExtra;

    @Override
    public void run() {
        ShareHelper share = this.share;
        String imagePath = this.imagePath;
        int shareType = this.shareType;
        boolean shouldProcess = this.shouldProcess;
        String shareExtra = this.shareExtra;
        if (shareType == 1 && shouldProcess) {
            // The check looks anywhere in the path, not only at the extension, so /jpg_dir/photo
            // counts as an image and is not copied.
            boolean isImage = !TextUtils.isEmpty(imagePath) &&
                    (imagePath.contains("jpg")
                            || imagePath.contains("jpeg")
                            || imagePath.contains("png"));
            // A path without an image extension is copied to the cache with one
            if (!isImage) {
                // Only the bounds are read first, to decide whether the decode should be
                // downsampled.
                BitmapFactory.Options op = BitmapUtils.decodeBoundsOptions(imagePath);
                Bitmap bitmap = null;
                try {
                    // Anything wider or taller than 100 px is decoded at a requested 100 by 100,
                    // which keeps the pixel scan short.
                    if (op.outHeight > 100 || op.outWidth > 100) {
                        bitmap = BitmapUtils.decodeSampledFile(imagePath, 100, 100);
                    } else {
                        bitmap = BitmapFactory.decodeFile(imagePath);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                boolean hasTransparentPixel = false;
                if (bitmap != null) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    outer:
                    for (int x = 0; x < w; x++) {
                        for (int y = 0; y < h; y++) {
                            // Shifting right by 24 leaves the signed alpha. Only alpha 0 gives 0,
                            // so 0x80FFFFFF becomes -128 and does not count as transparent.
                            if (bitmap.getPixel(x, y) >> 24 == 0) {
                                hasTransparentPixel = true;
                                break outer;
                            }
                        }
                    }
                    // The preview is needed only for the flag, so it is recycled right after the
                    // scan.
                    BitmapUtils.recycleSafely(bitmap);
                }
                String shareImageName = "cacheShareImage" + File.separator + System.currentTimeMillis() + (hasTransparentPixel ? ".png" : ".jpg");
                String target;
                // The external cache is used when it exists; otherwise the internal cache is used.
                if (App.appContext.getExternalCacheDir() != null) {
                    target = App.appContext.getExternalCacheDir() + File.separator + shareImageName;
                } else {
                    target = App.appContext.getCacheDir() + File.separator + shareImageName;
                }
                // The file is copied whatever the decode found, and from here on the task shares
                // the copy.
                FileUtil.copyFile(imagePath, target);
                imagePath = target;
            }
        }
        // This runs for every share type. Types other than 1 pass their path through unchanged.
        ThreadUtils.postOnMain(new DeferredTask(share, shareType, imagePath, shareExtra));
    }

    public ShareImageTask(ShareHelper share, String imagePath, int shareType, String shareExtra) {
        this.share = share;
        this.imagePath = imagePath;
        this.shareType = shareType;
        this.shouldProcess = true;
        this.shareExtra = shareExtra;
    }
}
