/*
 * Background job with two modes chosen by type. Type 0 gathers file details for the item in the
 * preview screen. For a photo it opens the file's Exif data and passes it to a photo updater. For
 * a video it reads bitrate, frame rate and codec through MediaMetadataRetriever and passes them to
 * a video updater. Both updaters are posted to the UI thread. Any other type decodes two image
 * files sized to a compare view and posts a swap task to the main thread.
 */
package app.album.handlers;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.view.CompareImageView;

import app.media2.MediaItem;
import app.camera.support.BitmapUtils;
import android.text.format.Formatter;
import app.analytics.ThreadUtils;
import app.camera.CameraUtils;
import app.camera.listener.CompareSwapTask;
import app.analytics.Analytics;

public final class MediaInfoRunnable implements Runnable {
    /**
     * 0 selects the media-info path and every other value the compare-image path; target and data
     * change meaning with it.
     */
    public final int type;
    public final Object target;
    public final String path;
    public final Object data;

    public MediaInfoRunnable(final Object target, final String path, final Object data, final int type) {
        this.type = type;
        this.target = target;
        this.path = path;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                final AlbumPreviewActivity activity = (AlbumPreviewActivity) this.target;
                String path = this.path;
                final MediaItem item = (MediaItem) this.data;

                try {
                    String size;
                    String codec;
                    String frame;
                    String bitrate;
                    codec = "--";
                    // Size, extension and dimensions are read from currentMedia when this runs,
                    // while path and item were captured at construction. The UI updaters recheck
                    // item against currentMedia.
                    final String ext = activity.currentMedia.extension.toUpperCase();
                    // The file length is read from disk at this point and formatted for the
                    // activity's locale.
                    size = Formatter.formatFileSize(activity, new java.io.File(activity.currentMedia.path).length());
                    final int width = activity.currentMedia.width;
                    final int height = activity.currentMedia.height;

                    // Photos stop here: only resolution, size and extension go along with the Exif
                    // reader, and no video field is computed.
                    if (!activity.currentMedia.isVideo()) {
                        // If the file cannot be opened, the outer catch logs the exception and no
                        // panel update is posted.
                        androidx.exifinterface.media.ExifInterface exifReader = new androidx.exifinterface.media.ExifInterface(path);
                        activity.runOnUiThread(new album.ui.ExifInfoUpdater(activity, item, width, height, size, ext, exifReader));
                        return;
                    }

                    // These dashes are the defaults. An exception inside the retriever block
                    // leaves the unread fields at these values, but the update is still posted
                    // below.
                    bitrate = "--";
                    frame = "--";

                    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(path);

                        float videoFps = -1;
                        final String videoBitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                        // A missing bitrate makes parseLong throw, which also skips frame rate and
                        // codec.
                        bitrate = Analytics.formatBitrate(Long.parseLong(videoBitrate));
                        final int sdk = Build.VERSION.SDK_INT;
                        // The capture frame rate is only queried from API 23; a null value leaves
                        // the rate at -1, which marks it as unknown.
                        if (sdk >= 23) {
                            String fpsStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                            if (fpsStr != null) {
                                videoFps = Float.parseFloat(fpsStr);
                            }
                            Log.d("AlbumPreviewActivity", "updateInfoByMedia: frameRate " + videoFps);
                        }

                        // Fallback from API 28 derives the rate from frame count and duration. For
                        // 300 frames over 10000 ms, each frame lasts 33.33 ms, and 1000 divided by
                        // that gives 30.
                        if (videoFps < 0 && sdk >= 28) {
                            int videoFrames = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
                            long videoTime = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            videoFps = 1000 / ((float) videoTime / videoFrames);
                        }

                        // The rate is rounded to a whole number, so 29.97 shows as 30FPS; a rate
                        // that is still negative shows dashes.
                        frame = videoFps < 0 ? "--" : Math.round(videoFps) + "FPS";

                        // For exact lowercase 3gp and webm extensions, the label comes from the
                        // extension. Other files use the retriever's mime string made readable by
                        // CameraUtils.formatName, and keep dashes when that returns empty.
                        if (TextUtils.equals(activity.currentMedia.extension, "3gp")) {
                            codec = "3GP";
                        } else if (TextUtils.equals(activity.currentMedia.extension, "webm")) {
                            codec = "WEBM";
                        } else {
                            final String videoMime = retriever.extractMetadata(40);
                            final String formatMime = CameraUtils.formatName(videoMime);
                            if (!TextUtils.isEmpty(formatMime)) {
                                codec = formatMime;
                            }
                            Log.d("AlbumPreviewActivity", "updateInfoByMedia: videoMime " + videoMime);
                        }
                        Log.d("AlbumPreviewActivity", "updateInfoByMedia: videoBitrate " + videoBitrate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Release has its own try, so a failure there is only logged and does
                            // not stop the update from being posted.
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    activity.runOnUiThread(new album.ui.PreviewInfoUpdater(activity, item, width, height, size, codec, bitrate, frame));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            default:
                // Here target is a CompareImageView and data holds the second file path.
                final CompareImageView imageView = (CompareImageView) this.target;
                path = this.path;
                final String path2 = (String) this.data;
                // Both images are decoded on this thread, sampled to the compare view's current
                // width and height.
                final Bitmap bitmap1 = BitmapUtils.decodeSampledFile(path, imageView.viewWidth, imageView.viewHeight);
                final Bitmap bitmap2 = BitmapUtils.decodeSampledFile(path2, imageView.viewWidth, imageView.viewHeight);
                // Only the finished bitmaps cross to the main thread.
                ThreadUtils.postOnMain(new CompareSwapTask(imageView, bitmap1, bitmap2));
                return;
        }
    }
}
