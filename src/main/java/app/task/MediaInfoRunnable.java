/*
 * Runs one of two jobs chosen by kind. Kind 0 delivers a call result to MainActivity, waiting for
 * any visible loading dialog to finish its progress first, and clears the busy flag. Any other
 * kind gathers details of the album's current media: size, dimensions and format from the media
 * item, plus bitrate, frame rate and codec from the file for a video, or EXIF data for an image.
 * It then posts these to the UI thread. Failures are printed and end the run without an update,
 * except video metadata failures, which keep placeholder values.
 */
package app.task;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;

import album.ui.ExifInfoUpdater;
import album.ui.PreviewInfoUpdater;
import app.clicks.BaseCameraActivity;
import app.analytics.Analytics;
import app.media.ViewUtils;
import app.media2.MediaItem;
import androidx.exifinterface.media.ExifInterface;
import android.text.format.Formatter;
import java.io.File;

public final class MediaInfoRunnable implements Runnable {
	public final int kind;
	public final BaseCameraActivity target;
	public final String path;
	public final Object extra;

	public MediaInfoRunnable(BaseCameraActivity target, String path, Object extra, int type) {
		this.kind = type;
		this.target = target;
		this.path = path;
		this.extra = extra;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				BaseCameraActivity target = this.target;
				String path = this.path;
				String callContent = (String) this.extra;
				int requestCode = MainActivity.requestCode;
				MainActivity mainActivity = (MainActivity) target;
				if (mainActivity.loadingDialog != null && mainActivity.loadingDialog.isShowing()) {
					// When the dialog is showing, the result is delivered by the dialog's
					// onFinished runnable after completeProgress, not immediately.
					mainActivity.loadingDialog.onFinished = new MainActivityCallRunnable(mainActivity, path, callContent);
					mainActivity.loadingDialog.completeProgress();
				} else {
					mainActivity.onCallResult(path, callContent);
				}
				// Cleared in both paths, including when the result is still waiting on the dialog.
				mainActivity.isBusy = false;
				return;
			}
			default: {
				BaseCameraActivity target = this.target;
				String mediaPath = this.path;
				Object extra = this.extra;
				int defaultIndex = AlbumPreviewActivity.DEFAULT_INDEX;
				AlbumPreviewActivity albumPreviewActivity = (AlbumPreviewActivity) target;
				String codecName = "--";
				String formatName;
				String fileSize;
				int videoWidth;
				int videoHeight;
				boolean isVideo;
				try {
					// Any exception while reading the current media's fields, such as a null
					// currentMedia, ends the run without posting an update.
					formatName = albumPreviewActivity.currentMedia.extension.toUpperCase();
					fileSize = Formatter.formatFileSize(albumPreviewActivity, new File(albumPreviewActivity.currentMedia.path).length());
					videoWidth = albumPreviewActivity.currentMedia.width;
					videoHeight = albumPreviewActivity.currentMedia.height;
					isVideo = albumPreviewActivity.currentMedia.isVideo();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				MediaItem mediaItem = (MediaItem) extra;
				try {
					if (isVideo) {
						String bitrate = "--";
						String frameRate = "--";
						MediaMetadataRetriever retriever = null;
						try {
							retriever = new MediaMetadataRetriever();
							retriever.setDataSource(mediaPath);
							int type = Build.VERSION.SDK_INT;
							String bitrateText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
							// A missing or non-numeric bitrate makes parseLong throw, which skips
							// the frame rate and codec steps too, so all three stay "--".
							bitrate = Analytics.formatBitrate(Long.parseLong(bitrateText));
							float fps = -1.0f;
							// The capture frame rate is read only on API 23 and later; fps stays
							// -1 when the key is absent.
							if (type >= 23) {
								String frameRateText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
								if (frameRateText != null) {
									fps = Float.parseFloat(frameRateText);
								}
								Log.d("AlbumPreviewActivity", "updateInfoByMedia: frameRate " + fps);
							}
							// On API 28 and later a missing rate is derived instead: for example,
							// 300 frames over 10000 ms gives 1000 / (10000 / 300) = 30 fps.
							if (fps < 0.0f && type >= 28) {
								// frames per second from frame count and duration in milliseconds
								int frameCount = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
								fps = 1000.0f / (((float) Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))) / frameCount);
							}
							if (fps < 0.0f) {
								frameRate = "--";
							} else {
								// Math.round gives a whole number, so 29.97 shows as 30FPS.
								frameRate = Math.round(fps) + "FPS";
							}
							// The extension comparison is case-sensitive, so only a lowercase 3gp
							// or webm is named from the extension. Others map the video MIME type
							// through ViewUtils.codecName and keep "--" if that returns an empty
							// name.
							if (TextUtils.equals(albumPreviewActivity.currentMedia.extension, "3gp")) {
								codecName = "3GP";
							} else if (TextUtils.equals(albumPreviewActivity.currentMedia.extension, "webm")) {
								codecName = "WEBM";
							} else {
								String videoMime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_CODEC_MIME_TYPE);
								String mimeCodec = ViewUtils.codecName(videoMime);
								if (!TextUtils.isEmpty(mimeCodec)) {
									codecName = mimeCodec;
								}
								Log.d("AlbumPreviewActivity", "updateInfoByMedia: videoMime " + videoMime);
							}
							Log.d("AlbumPreviewActivity", "updateInfoByMedia: videoBitrate " + bitrateText);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The retriever is released after success or failure, and a failure to
							// release is only printed.
							if (retriever != null) {
								try {
									retriever.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						// Posted after the retriever block, so metadata failures still produce an
						// update using whatever values were read.
						albumPreviewActivity.runOnUiThread(new PreviewInfoUpdater(albumPreviewActivity, mediaItem, videoWidth, videoHeight, fileSize, codecName, bitrate, frameRate));
						return;
					}
					// Images skip the codec lookup. The EXIF reader is built here on the worker
					// thread and passed to the UI-thread updater, with the uppercased extension as
					// the format.
					ExifInterface exifReader = new ExifInterface(mediaPath);
					albumPreviewActivity.runOnUiThread(new ExifInfoUpdater(albumPreviewActivity, mediaItem, videoWidth, videoHeight, fileSize, formatName, exifReader));
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}
}
