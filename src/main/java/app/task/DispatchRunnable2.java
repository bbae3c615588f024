/*
 * Runs one of eight jobs, picked by the kind given at construction, with the target cast to the
 * type that kind expects. Case 0 finds the newest saved photo or video, either in a user-chosen
 * document tree or in MediaStore. It resolves that item to a file path and posts the result back
 * to the gallery thumbnail view. Case 5 is a loop that blocks on a queue of seek events and drives
 * a video stream's seek and decode calls until the reporter is stopped. Cases 0 and 5 query
 * content or wait on a queue, so they stall whatever thread runs them. The remaining cases resize
 * a surface buffer, release EGL objects, or start animations and view updates.
 */
package app.task;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.GalleryLookup;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.gl.GLRenderView;
import com.prilaren.zendavo.view.DispersionMaskView;
import com.prilaren.userresearch.UserResearchActivity;
import app.dialog.HideAfterDelayListener;
import app.dialog.ProgressLoadingDialog;
import app.dispersion.DispersionHolder;
import app.gl.DefaultFrameBuffer;
import app.geometry.GeometryUtils;
import app.geometry.Size2;
import app.player.VideoRenderer;
import app.queue.ProgressReporter;
import app.queue.QueuedEvent;
import ui.feedback.UriHelper;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity act = (MainActivity) target;
                GalleryLookup lookup = act.appInterface.galleryLookup;
                GalleryLookup.MediaInfo info = null;
                // The document tree from preference_save_location_saf is scanned only when
                // document access is supported and in use. Otherwise the newest image and video
                // are taken from MediaStore.
                if (GalleryLookup.supportsSaf() && lookup.isUsingSaf()) {
                    Uri treeUri = Uri.parse(PreferenceManager.getDefaultSharedPreferences(App.appContext)
                            .getString("preference_save_location_saf", ""));
                    Uri childrenUri;
                    try {
                        childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri,
                                DocumentsContract.getTreeDocumentId(treeUri));
                    } catch (Exception e) {
                        // A tree URI that cannot be parsed into a document tree is logged. The
                        // tree branch then yields no result, and run() returns early below.
                        Log.e("StorageUtils", "Exception using treeUri: " + treeUri);
                        childrenUri = null;
                    }
                    if (childrenUri != null) {
                        // The column order matters: the scan reads index 0 as the document id, 1
                        // as the modified time, 2 as the name and 3 as the MIME type.
                        String[] projection = {"document_id", "last_modified", "_display_name", "mime_type"};
                        Cursor cursor = null;
                        try {
                            cursor = lookup.context.getContentResolver().query(childrenUri, projection, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                Uri latestUri = null;
                                Uri latestImageUri = null;
                                String latestName = null;
                                String latestImageName = null;
                                long latestImageDate = 0L;
                                boolean latestIsVideo = false;
                                long latestDate = 0L;
                                // One pass over all children tracks two winners: the newest media
                                // item of any kind, and the newest image that is not a raw file.
                                // Because the comparison is strictly greater, an earlier row keeps
                                // its place when a later row has the same timestamp.
                                do {
                                    long modified = cursor.getLong(1);
                                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                                            cursor.getString(0));
                                    String mimeType = cursor.getString(3);
                                    boolean isMedia;
                                    boolean isVideo;
                                    // Only these four image and three video MIME types count as
                                    // media. Every other document is skipped.
                                    switch (mimeType) {
                                        case "image/jpeg":
                                        case "image/webp":
                                        case "image/png":
                                        case "image/x-adobe-dng":
                                            isMedia = true;
                                            isVideo = false;
                                            break;
                                        case "video/3gpp":
                                        case "video/webm":
                                        case "video/mp4":
                                            isMedia = true;
                                            isVideo = true;
                                            break;
                                        default:
                                            isMedia = false;
                                            isVideo = false;
                                            break;
                                    }
                                    if (isMedia) {
                                        String name = cursor.getString(2);
                                        if (latestUri == null || modified > latestDate) {
                                            latestUri = documentUri;
                                            latestName = name;
                                            latestIsVideo = isVideo;
                                            latestDate = modified;
                                        }
                                        // newest image that is not a raw file
                                        if (!isVideo && !GalleryLookup.isRawFileName(name)
                                                && (latestImageUri == null || modified > latestImageDate)) {
                                            latestImageUri = documentUri;
                                            latestImageName = name;
                                            latestImageDate = modified;
                                        }
                                    }
                                } while (cursor.moveToNext());
                                // For example, suppose the newest item is IMG_1.dng at 200 and the
                                // newest non-raw image is IMG_1.jpg at 190. The base names match,
                                // so the result points at the jpg with date 190. If that image
                                // were IMG_2.jpg instead, the raw file would stay the result.
                                if (latestUri != null) {
                                    long date;
                                    // a raw capture is shown through the image with the same base name
                                    if (!latestIsVideo && GalleryLookup.isRawFileName(latestName)
                                            && latestImageUri != null
                                            && GalleryLookup.getBaseName(latestName)
                                            .equals(GalleryLookup.getBaseName(latestImageName))) {
                                        latestUri = latestImageUri;
                                        date = latestImageDate;
                                    } else {
                                        date = latestDate;
                                    }
                                    // The false flag marks a document-tree item, which is
                                    // converted to a media URI further down.
                                    info = new GalleryLookup.MediaInfo(false, latestUri, date);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while querying or scanning is printed and leaves info
                            // null. The finally block still closes the cursor.
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                } else {
                    GalleryLookup.MediaInfo imageInfo = lookup.getLatestMedia(GalleryLookup.MediaSource.MEDIASTORE_IMAGES);
                    GalleryLookup.MediaInfo videoInfo = lookup.getLatestMedia(GalleryLookup.MediaSource.MEDIASTORE_VIDEOS);
                    // Picks whichever MediaStore result exists, or the later of the two. For
                    // example, an image dated 100 and a video dated 120 pick the video, and equal
                    // dates pick the image. No result from either source leaves info null.
                    if (imageInfo != null && videoInfo == null) {
                        info = imageInfo;
                    } else if (imageInfo != null || videoInfo == null) {
                        if (imageInfo != null && videoInfo != null) {
                            info = imageInfo.date >= videoInfo.date ? imageInfo : videoInfo;
                        }
                    } else {
                        info = videoInfo;
                    }
                }
                KeyguardManager km = (KeyguardManager) act.getSystemService(Context.KEYGUARD_SERVICE);
                boolean keyguard = km != null && km.inKeyguardRestrictedInputMode();
                // The job ends without posting when there is no result, no content resolver, or
                // the keyguard restricts input, so the thumbnail stays as it was.
                if (info == null || act.getContentResolver() == null || keyguard) {
                    return;
                }
                String filePath = null;
                Uri contentUri = info.uri;
                // A document-tree item becomes a MediaStore URI only on API 29 and later. On older
                // versions, or if the conversion fails, contentUri is null and a null path is
                // still posted below.
                if (!info.isMediaStore) {
                    try {
                        if (Build.VERSION.SDK_INT >= 29) {
                            contentUri = MediaStore.getMediaUri(act, contentUri);
                        } else {
                            contentUri = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        contentUri = null;
                    }
                }
                if (contentUri != null) {
                    if (DocumentsContract.isDocumentUri(act, contentUri)) {
                        if ("com.android.externalstorage.documents".equals(contentUri.getAuthority())) {
                            String docId = DocumentsContract.getDocumentId(contentUri);
                            // The document id has the form "volume:path". For example,
                            // "primary:DCIM/a.jpg" becomes the external storage directory plus
                            // "/DCIM/a.jpg". Volumes other than primary leave filePath null.
                            String[] split = docId.split(":");
                            String type = split[0];
                            if ("primary".equalsIgnoreCase(type))
                                filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        } else if ("com.android.providers.downloads.documents".equals(contentUri.getAuthority())) {
                            String id = DocumentsContract.getDocumentId(contentUri);
                            // The downloads document id is parsed as a number and looked up under
                            // the public downloads URI.
                            filePath = UriHelper.getDataColumn(act, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)), null, null);
                        } else if ("com.android.providers.media.documents".equals(contentUri.getAuthority())) {
                            String docId = DocumentsContract.getDocumentId(contentUri);
                            String[] split = docId.split(":");
                            String type = split[0];
                            Uri contentUri2 = null;
                            // The part before the colon picks the image, video or audio
                            // collection, and any other type leaves contentUri2 null. The row is
                            // then selected by the id after the colon.
                            if ("image".equals(type)) {
                                contentUri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if ("video".equals(type)) {
                                contentUri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if ("audio".equals(type))
                                contentUri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                            String selection = "_id=?";
                            String[] selectionArgs = new String[]{split[1]};
                            filePath = UriHelper.getDataColumn(act, contentUri2, selection, selectionArgs);
                        }
                    } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
                        filePath = UriHelper.getDataColumn(act, contentUri, null, null);
                    } else if ("file".equalsIgnoreCase(contentUri.getScheme()))
                        filePath = contentUri.getPath();
                }
                // Posting to the thumbnail view runs DeferredActionTask kind 0 on that view's
                // thread, with a path that may be null.
                act.binding.galleryThumb.post(new DeferredActionTask(0, act, filePath));
                return;
            }
            case 1: {
                VideoRenderer vr = (VideoRenderer) target;
                // The buffer takes about vr.rotation pixels (the size hint GLRenderer keeps there)
                // at the clip's aspect ratio, as InitTask sizes it.
                Size2 desSize = GeometryUtils.sizeForArea(vr.rotation, vr.config.getAspectRatio());
                vr.surfaceTexture.setDefaultBufferSize(desSize.width, desSize.height);
                return;
            }
            case 2: {
                DefaultFrameBuffer env = (DefaultFrameBuffer) target;
                try {
                    // The EGL context is detached first, then the surface is released, then the
                    // core. A failure at any step is logged and the rest of the steps are skipped.
                    env.eglCore.makeNothingCurrent();
                    env.eglCore.releaseSurface(env.eglSurface);
                    env.eglCore.release();
                } catch (Exception e) {
                    Log.e("GLHandlerThreadEnv", "release: ", e);
                }
                return;
            }
            case 3: {
                HideAfterDelayListener l = (HideAfterDelayListener) target;
                ProgressLoadingDialog d = l.dialog;
                // Unless the dialog is finishing, the progress animator is restarted from 80 to 90
                // over 500 ms. Its listeners are removed first, so callbacks attached for an
                // earlier run do not fire for this one.
                if (!d.finishing) {
                    d.progressAnimator.setIntValues(80, 90);
                    d.progressAnimator.setDuration(500);
                    d.progressAnimator.removeAllListeners();
                    d.progressAnimator.start();
                }
                return;
            }
            case 4: {
                EditActivity act = (EditActivity) target;
                // The loading view's animation is cleared and the view hidden. INVISIBLE keeps its
                // space in the layout.
                if (act.binding.loadingView.getAnimation() != null)
                    act.binding.loadingView.clearAnimation();
                act.binding.loadingView.setVisibility(View.INVISIBLE);
                GLRenderView renderView = act.binding.renderView;
                AnimatorSet set = new AnimatorSet();
                // The render view fades in from 0 to 1 while it scales from 0.8 to 1 on both axes.
                // All three animations run together with the animators' default duration.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(renderView, "alpha", 0.0f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(renderView, "scaleY", 0.8f, 1.0f);
                set.playTogether(alpha, ObjectAnimator.ofFloat(renderView, "scaleX", 0.8f, 1.0f), scaleY);
                set.start();
                return;
            }
            case 5: {
                ProgressReporter reporter = (ProgressReporter) target;
                // The label lets a decode failure inside the inner loops skip straight to the next
                // queued event.
                outer:
                while (!reporter.stopped) {
                    QueuedEvent event;
                    try {
                        // take() blocks until an event arrives. An interrupt turns into a null
                        // event, which only re-reports the current frame. Because stopped is
                        // checked again after waking, a stop that is set while the loop waits ends
                        // it on the next event.
                        event = reporter.queue.take(); // \u963b\u585e\u7b49\u5f85
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        event = null;
                    }
                    if (reporter.stopped)
                        break;
                    if (event == null) {
                        reporter.reportProgress(reporter.stream.frameTimeUs);
                        continue;
                    }
                    if (event.finished) {
                        long frameTimeStamp = event.timestamp;
                        // A finished event seeks to its timestamp minus the stream's tolerance,
                        // clamped at 0. For example, a timestamp of 3,000,000 with a tolerance of
                        // 500,000 seeks to 2,500,000, and a timestamp of 200,000 seeks to 0. The
                        // counter holds that seek target, and enabled stays false until a decode
                        // returns 2.
                        long realTimeStamp = frameTimeStamp - reporter.stream.toleranceUs;
                        if (realTimeStamp < 0)
                            realTimeStamp = 0;
                        reporter.enabled = false;
                        reporter.counter = realTimeStamp;
                        reporter.stream.seek(realTimeStamp);
                        int result;
                        // Code 1 seeks again and retries, 4 retries, 3 stops, and 2 stops and
                        // re-enables. A decode exception drops this event. Any other code decodes
                        // again.
                        do {
                            try {
                                result = reporter.stream.decodeFrame(realTimeStamp, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue outer;
                            }
                            if (result == 1) {
                                reporter.stream.seek(realTimeStamp);
                            } else if (result == 4) {
                                continue;
                            } else if (result == 3) {
                                break;
                            } else if (result == 2) {
                                reporter.enabled = true;
                                break;
                            }
                        } while (true);
                        // After a finished event the loop waits for the next event without
                        // reporting progress.
                        continue;
                    }
                    long timestamp = event.timestamp;
                    System.currentTimeMillis();
                    // progressKey keeps the raw timestamp, before a negative value is clamped to
                    // 0.
                    reporter.progressKey = timestamp;
                    if (timestamp < 0) {
                        timestamp = 0;
                    }
                    // \u672c\u6b21\u5f85\u7ed8\u5236\u7684\u8fdb\u5ea6\u5e27 \u548c \u4e0a\u4e00\u8f6e\u7ed8\u5236\u7684\u8fdb\u5ea6\u5e27 \u4e00\u6837\uff0c\u7ed8\u5236\u4e0a\u4e00\u5e27\u5373\u53ef
                    if (timestamp == reporter.counter) {
                        reporter.reportProgress(reporter.stream.frameTimeUs);
                        continue;
                    }
                    // A timestamp behind the last decoded target clears enabled, so a backward
                    // move never takes the shortcut below.
                    boolean next = timestamp > reporter.counter;
                    if (!next)
                        reporter.enabled = false;
                    // A forward move skips decoding when enabled is set or the stream is already
                    // at or past the target, and only re-reports the current frame. For example,
                    // with the stream at 2,000,000 and the counter at 1,800,000, a target of
                    // 1,900,000 is reported without a decode.
                    if ((reporter.enabled && next)
                            || (timestamp <= reporter.stream.frameTimeUs && next)) {
                        reporter.reportProgress(reporter.stream.frameTimeUs);
                        continue;
                    }

                    // The counter changes only when a decode is attempted, so skipped events do
                    // not move the reference point for later comparisons.
                    reporter.counter = timestamp;
                    // seek when restarting, going back or jumping far ahead
                    if (timestamp == 0 || !next || reporter.stream.frameTimeUs + 5000000 < timestamp) {
                        // For example, with the stream at 1,000,000, a target of 7,000,000 seeks
                        // because it is more than 5,000,000 ahead. A target of 5,500,000 decodes
                        // forward from where the stream is.
                        reporter.stream.seek(timestamp);
                    }
                    int result;
                    // Code 1 seeks again and clears enabled before retrying, code 4 retries, and
                    // any other code leaves the loop. An exception drops this event.
                    do {
                        boolean key = false;
                        try {
                            result = reporter.stream.decodeFrame(timestamp, key);
                        } catch (Exception e) {
                            Log.e("videoDecoder.decode", "videoDecoder.decode exception:", e);
                            continue outer;
                        }
                        if (result == 1) {
                            reporter.stream.seek(timestamp);
                            reporter.enabled = false;
                        } else if (result == 4) {
                            continue;
                        } else {
                            break;
                        }
                    } while (true);
                    // Code 3 moves on without reporting. Code 2 re-enables the shortcut and then
                    // reports. Every other code also reports the stream's current frame time.
                    if (result == 3) {
                        continue;
                    }
                    if (result == 2) {
                        reporter.enabled = true;
                        reporter.reportProgress(reporter.stream.frameTimeUs);
                        continue;
                    }
                    reporter.reportProgress(reporter.stream.frameTimeUs);
                }
                return;
            }
            case 6: {
                DispersionHolder holder = (DispersionHolder) target;
                DispersionMaskView maskView = holder.maskView;
                // The mask is marked inactive and then invalidated, so its next draw reflects the
                // change.
                maskView.active = false;
                maskView.invalidate();
                return;
            }
            default: {
                ((UserResearchActivity.ResearchDialog) target).showThankYou(false);
            }
        }
    }
}
