/*
 * Runs on ThreadUtil's background pool, as submitted by Sharer.shareFile. For an image path that
 * lacks the accepted substrings, it decodes a small sample to decide between a .png and a .jpg
 * name, then copies the original bytes unchanged into a cache file under that name. It ends by
 * posting ShareIntentTask to the main thread with whichever path is to be shared. Videos and image
 * paths already recognised go straight to that last step.
 */
package app.camera.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.prilaren.zendavo.App;

import java.io.File;

/**
 * 准备分享的文件。
 * 如果是格式为非jpg，jpeg,png的图片，先复制到缓存目录，后缀为.png（含透明像素时）或.jpg。
 * 然后通过 {@link ShareIntentTask} 在主线程发起分享。
 */
public class ShareImageTask implements Runnable {

    public final Sharer sharer;
    public final String path;
    public final int mediaType;
    public final String targetPackage;

    public ShareImageTask(int mediaType, Sharer sharer, String path, String targetPackage) {
        this.sharer = sharer;
        this.path = path;
        this.mediaType = mediaType;
        this.targetPackage = targetPackage;
    }

    @Override
    public void run() {
        String resultPath = this.path;
        // mediaType 为 1 表示图片
        if (mediaType == 1) {
            // The test is a substring match anywhere in the path, so a directory named "jpg" also
            // skips the copy; an empty path enters this branch.
            if (TextUtils.isEmpty(resultPath) || !resultPath.contains("jpg") && !resultPath.contains("jpeg") && !resultPath.contains("png")) {
                BitmapFactory.Options options = BitmapUtils.decodeBoundsOptions(resultPath);
                Bitmap bitmap = null;
                try {
                    // Images over 100 px on a side are decoded downsampled toward 100×100, because
                    // the bitmap serves only to look for transparent pixels.
                    if (options.outHeight > 100 || options.outWidth > 100) {
                        bitmap = BitmapUtils.decodeSampledFile(resultPath, 100, 100);
                    } else {
                        bitmap = BitmapFactory.decodeFile(resultPath);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                boolean usePng = false;
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    out:
                    for (int x = 0; x < width; x++) {
                        for (int y = 0; y < height; y++) {
                            // pixel >> 24 == 0 means argb = 0x00xxxxxx, a fully transparent pixel
                            int pixel = bitmap.getPixel(x, y);
                            // The scan stops at the first fully transparent pixel, while a fully
                            // opaque image is scanned to the end.
                            if ((pixel >> 24) == 0) {
                                usePng = true;
                                break out;
                            }
                        }
                    }

                    // The bitmap is recycled here, since only the usePng flag is needed
                    // afterwards.
                    BitmapUtils.recycleSafely(bitmap);
                }

                String suffix = usePng ? ".png" : ".jpg";
                // For example: cacheShareImage/<current millis>.jpg, relative to the cache
                // directory chosen below.
                String savePath = "cacheShareImage" + File.separator + System.currentTimeMillis() + suffix;
                String resultPathForShare;
                // Prefers the external cache directory and falls back to the internal one when it
                // is unavailable.
                if (App.appContext.getExternalCacheDir() != null) {
                    resultPathForShare = App.appContext.getExternalCacheDir() + File.separator + savePath;
                } else {
                    resultPathForShare = App.appContext.getCacheDir() + File.separator + savePath;
                }
                // The file is copied byte for byte, so only the suffix changes. The boolean result
                // is ignored, so resultPath switches to the copy even when copying failed.
                FileUtil.copyFile(resultPath, resultPathForShare);

                resultPath = resultPathForShare;
            }
        }

        // Called from a pool thread, so runOnMainThread posts to the main Handler rather than
        // running inline.
        ThreadUtil.runOnMainThread(new ShareIntentTask(mediaType, sharer, resultPath, targetPackage));
    }

}
