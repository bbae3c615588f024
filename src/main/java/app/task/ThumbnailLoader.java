/*
 * Reads a video's frame at time zero from a file path or a content URI, scales it to the thumbnail
 * view's width and posts a BitmapDisplayRunnable to the main thread. On failure it logs and shows
 * nothing.
 */
package app.task;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.camera.support.ThreadUtil;

import com.prilaren.zendavo.CameraController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 加载缩略图加载
 */
public final class ThumbnailLoader implements Runnable {
    public final CameraController cameraCore;
    public final CameraController.SourceType sourceType;
    public final Uri uri;
    public final String path;

    public ThumbnailLoader(CameraController cameraCore, CameraController.SourceType sourceType, Uri uri, String path) {
        this.cameraCore = cameraCore;
        this.sourceType = sourceType;
        this.uri = uri;
        this.path = path;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        ParcelFileDescriptor descriptor = null;
        try {
            // FILE sources use the stored path; every other type opens the URI read-only through
            // the content resolver.
            if (sourceType == CameraController.SourceType.FILE) {
                retriever.setDataSource(new File(path).getPath());
            } else {
                descriptor = cameraCore.activity.getContentResolver().openFileDescriptor(uri, "r");
                retriever.setDataSource(descriptor.getFileDescriptor());
            }
            // A FileNotFoundException or runtime failure leaves bitmap null, so nothing is posted.
            bitmap = retriever.getFrameAtTime(0L);
        } catch (FileNotFoundException | RuntimeException e) {
            Log.d("MyApplicationInterface", "failed to find thumbnail");
            e.printStackTrace();
        } finally {
            // Cleanup runs on success and failure alike; release errors are ignored so the
            // descriptor still gets closed.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Scale the frame down to the thumbnail view's width
            if (width > cameraCore.activity.binding.thumbnailView.getWidth()) {
                // Aspect ratio is kept: a 1920x1080 frame and a 240-pixel view give scale 0.125
                // and a 240x135 thumbnail.
                float targetWidth = cameraCore.activity.binding.thumbnailView.getWidth();
                float sourceWidth = width;
                float scale = targetWidth / sourceWidth;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(sourceWidth * scale), Math.round(scale * height),
                        false);
                // createScaledBitmap can return the source itself, so the original is recycled
                // only when a new bitmap came back.
                if (bitmap != scaled) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            ThreadUtil.runOnMainThread(new BitmapDisplayRunnable(cameraCore, bitmap));
        }
    }
}
