package com.prilaren.zendavo;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import app.base.camera.GalleryState;

import java.io.IOException;

/**
 * Finds the most recent photo or video and builds its thumbnail. It always posts a
 * ThumbnailUpdateTask, even with a null bitmap, so the gallery view is cleared when nothing loads.
 */
public class ThumbnailLoader implements Runnable {

    public final MainActivity activity;
    public final boolean useSampled;
    public final Handler handler;

    /*
        待主线程执行的非ui动作
     */
    public boolean isMimeValid;
    public Uri uri;
    public boolean isVideo;

    public ThumbnailLoader(MainActivity activity, boolean useSampled, Handler handler) {
        this.activity = activity;
        this.useSampled = useSampled;
        this.handler = handler;
    }


    @Override
    public void run() {
        GalleryState.LastPhotoInfo last = activity.settings.gallery.getLastPhotoInfo();
        KeyguardManager myKM = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // While input is restricted by the lock screen, nothing is read. The uri, mime and video
        // fields keep their earlier values, and a null bitmap is posted.
        final boolean inKeyguardRestrictedInputMode = (myKM != null && myKM.inKeyguardRestrictedInputMode());
        Bitmap bitmap = null;
        if (last != null && activity.getContentResolver() != null) {
            if (!inKeyguardRestrictedInputMode) {
                // Get the Uri for the original video or photo.
                uri = last.getUri(activity);
                isMimeValid = last.mimeType != null && GalleryState.isValidMime(last.mimeType);
                isVideo = last.isVideo;
                // The full sample, at factor 1, is tried only for photos and only when useSampled
                // is set. Videos go straight to the fallbacks below.
                if (useSampled && !isVideo) {
                    bitmap = MainActivity.loadSampledBitmap(activity, last.uri, 1, last.fromMediaStore);
                }
                // Fallback when the sampled load was skipped or returned null.
                if (bitmap == null) {
                    try {
                        if (!last.fromMediaStore) {
                            if (last.isVideo) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                ParcelFileDescriptor pfd = null;
                                try {
                                    pfd = activity.getContentResolver().openFileDescriptor(last.uri, "r");
                                    retriever.setDataSource(pfd.getFileDescriptor());
                                    // A negative time lets the retriever choose a representative
                                    // frame instead of one at a fixed position.
                                    bitmap = retriever.getFrameAtTime(-1);
                                } catch (Exception e) {
                                    Log.d("updateGalleryIcon", "failed to load video thumbnail");
                                    e.printStackTrace();
                                } finally {
                                    // Release and close sit in finally, so both run even when
                                    // frame extraction throws. A RuntimeException from release is
                                    // swallowed so that close still runs.
                                    try {
                                        retriever.release();
                                    } catch (RuntimeException ignored) {
                                    }
                                    if (pfd != null) {
                                        try {
                                            pfd.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                bitmap = MainActivity.loadSampledBitmap(activity, last.uri, 4, last.fromMediaStore);
                            }
                        } else {
                            // MediaStore items use the system MINI_KIND thumbnail looked up by
                            // last.id. The Images constant has the same value as the Video one.
                            if (last.isVideo)
                                bitmap = MediaStore.Video.Thumbnails.getThumbnail(activity.getContentResolver(), last.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                            else
                                bitmap = MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), last.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                        }
                    } catch (Throwable t) {
                        // Throwable is caught, so an error while decoding, including
                        // OutOfMemoryError, just leaves bitmap null and the update is still
                        // posted.
                        t.printStackTrace();
                    }
                }
                if (bitmap != null && last.rotation != 0) {
                    Matrix matrix = new Matrix();
                    try {
                        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        // createBitmap may return the same instance. The source is recycled only
                        // when a new bitmap was produced, never the one being kept.
                        if (rotated != bitmap) {
                            bitmap.recycle();
                            bitmap = rotated;
                        }
                    } catch (Throwable t) {
                    }
                }
            }
        }
        // Posted on every path, including lock-screen and no-last-item cases, so the view always
        // gets updated.
        handler.post(new ThumbnailUpdateTask(this, bitmap));
    }


}
