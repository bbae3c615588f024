/*
 * Runs one of several small jobs chosen by an integer code, with a single object as the job's
 * subject. `run` casts `target` to the class that the code expects, so a mismatched pair fails
 * with a `ClassCastException`. The jobs include opening the album, drawing a preview frame,
 * cycling a loading message and saving an edited photo with EXIF data. Others build a trimmed
 * video export, load emoji font metadata into a callback, store a video format preference and
 * forward a timer tick. The photo-saving job must run off the main thread.
 */
package app.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepo;
import androidx.exifinterface.media.ExifInterface;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.vavcomposition.export.ExportConfig;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.camera.support.BitmapUtils;
import app.camera.support.FileUtil;
import app.dialog.ProgressLoadingDialog;
import app.export.ExportRange;
import app.export.GLVideoExporter;
import app.media.metadata.MediaMetadata;
import app.preview.PreviewSurfaceView;
import app.videoedit.EditVideoSession;
import app.videoedit.EditVideoTrimState;
import app.videoedit.ExportCoverCallback;
import editvideo.ExportProgressListener;
import timer.RepeatTask;
import timer.TimerManager;
import video.effect.VideoEffectRenderer;
import watermark.exif.WatermarkExifInfo;
import watermark.exif.ExifInfoHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Runs one of several small tasks on {@code target}, chosen by {@code type}.
 */

public final class ActionRunnable implements Runnable {

    /**
     * Its runtime class must match `type`; for type 6 it is a boxed `Integer`, and a null there
     * fails when it is unboxed.
     */
    public final Object target;

    /**
     * Values 0 to 6 pick a specific job; every other value, including negatives, treats `target`
     * as a `RepeatTask`.
     */
    public final int type;

    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                MainActivity activity = (MainActivity) target;
                activity.startActivity(new Intent(activity, AlbumActivity.class));
                return;
            case 1:
                drawFrame((PreviewSurfaceView) target);
                return;
            case 2:
                msgLoadingCancel((ProgressLoadingDialog) target);
                return;
            case 3:
                saveBitmap((ExportAndResultActivity) target);
                return;
            case 4:
                runAlarm((FontRequestMetadataLoader) target);
                return;
            case 5:
                startExportVideo((ExportVideoAndResultActivity) target);
                return;
            case 6:
                // The returned instance is discarded; the preference is then written through the
                // static `storage` field.
                CameraSettings.getInstance();
                CameraSettings.storage.prefs.putInt("videoFormat", (Integer) target);
                return;
            default:
                cycleRun((RepeatTask) target);
                return;
        }
    }

    /**
     * Forwards a tick to the delegate's target only while its owner is running, so ticks arriving
     * after a stop are dropped.
     */
    private static void cycleRun(final RepeatTask repeatTask) {
        TimerManager owner = repeatTask.owner;
        if (owner.running) {
            owner.delegate.target.onRepeat();
        }
    }

    private static void msgLoadingCancel(final ProgressLoadingDialog loading) {
        ProgressLoadingDialog.cycleMessage(loading);
    }


    private static void drawFrame(final PreviewSurfaceView surfaceView) {
        PreviewSurfaceView.drawFrame(surfaceView);
    }

    private static void saveBitmap(final ExportAndResultActivity activity) {
        Bitmap bitmap = activity.resultBitmap;
        String savePath = activity.savePath;
        BitmapUtils.saveToFile(bitmap, savePath);
        Uri uri = Uri.parse("file://" + savePath);
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));

        ExifInfoHolder manager = ExifInfoHolder.SingletonHolder.INSTANCE;
        String filePath = activity.savePath;
        WatermarkExifInfo exifInfo = manager.info;
        // Writing the exif data must not happen on the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("???");
        }
        // When the holder has no data, the file keeps only what `BitmapUtils` wrote.
        if (manager.hasData) {
            try {
                ExifInterface exif = new ExifInterface(filePath);
                exif.setAttribute("FocalLength", exifInfo.make);
                exif.setAttribute("ExposureTime", exifInfo.exposureTime);
                exif.setAttribute("FNumber", exifInfo.fNumber);
                exif.setAttribute("PhotographicSensitivity", exifInfo.iso);
                exif.setAttribute("DateTime", exifInfo.datetime);
                exif.saveAttributes();
            } catch (IOException e1) {
                // An I/O failure is only logged, so analytics and the UI step still run.
                Log.e("WatermarkExifInfoDataMa", "writeExifInfoToFile: ", e1);
            }
        }
        Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u6210\u529f");
        Analytics.sendEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u6210\u529f_\u65b0\u7f16\u8f91icon", "1.7");
        activity.runOnUiThread(new app.edit.EditTask(activity, 1));
    }

    private static void startExportVideo(final ExportVideoAndResultActivity resultActivity) {
        EditVideoSession s = EditVideoSession.INSTANCE;
        //编辑视频的入口视频的路径
        String sourceVideoPath = s.exportRecord.path;

        // A null or empty source path makes this a no-op: no file is created and no export is
        // started.
        if (!TextUtils.isEmpty(sourceVideoPath)) {
            //编辑新视频的储存路径
            String saveVideoDirPath = resultActivity.getExternalCacheDir() + "/videoExport/";

            String saveVideoPath = saveVideoDirPath + UUID.randomUUID().toString() + ".mp4";
            try {
                FileUtil.createFile(saveVideoPath);
            } catch (Exception e1) {
                // A failure to create the file is only printed; the export still starts with that
                // path.
                e1.printStackTrace();
            }
            resultActivity.exportCallback = new GLVideoExporter();

            MediaMetadata metadata = new MediaMetadata(resultActivity.exportParams);

            EditVideoTrimState trimRange = s.trimRange;

            VideoEffectRenderer renderer = new VideoEffectRenderer(metadata);
            renderer.startOffset = 0L;
            renderer.renderArgs = s.editParams;
            renderer.clipState = trimRange;
            // The renderer starts at the left trim point; for a left time of 2000 and a right time
            // of 7000, the duration becomes 5000.
            long startTime = renderer.startOffset = trimRange.leftTime;
            renderer.frameSink = new ExportCoverCallback(resultActivity);
            // Must be set before `createFromClip`, which reads `metadata` and so sees the trimmed
            // duration rather than the full clip.
            metadata.durationS = trimRange.rightTime - startTime;

            ExportConfig exportConfig = ExportConfig.ExportConfigFactory.createFromClip(saveVideoPath, metadata);

            long leftTime = trimRange.leftTime;
            ExportRange range = new ExportRange(metadata, leftTime, trimRange.rightTime - leftTime);

            // The exporter is configured with the renderer and range before `start` hands it the
            // output config and progress listener.
            resultActivity.exportCallback.configure(renderer, range);

            resultActivity.exportCallback.start(exportConfig, new ExportProgressListener(resultActivity, saveVideoPath));
        }

    }

    /**
     * Fetches a font, builds a typeface and a memory-mapped buffer from it, and delivers the
     * resulting `MetadataRepo` to the loader's callback. Any failure, including a non-OK result
     * code, goes to `onFailed`, and `cleanUp` runs on both paths.
     */
    private static void runAlarm(final FontRequestMetadataLoader loadTask) {
        // Skip everything if we're already closed
        synchronized (loadTask.mLock) {
            // A null callback means the loader has been closed, so nothing is fetched.
            if (loadTask.mCallback == null) {
                return;
            }
        }

        try {
            final FontsContractCompat.FontInfo result = loadTask.retrieveFontInfo();
            final int resultCode = result.getResultCode();
            if (resultCode == 2) {
                synchronized (loadTask.mLock) {
                    // Only takes the lock; nothing else is done for this result code
                }
            }
            // Code 2 also ends up here after taking the lock, so every nonzero code is reported as
            // a failure.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }

            final MetadataRepo loaded;
            try {
                TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Typeface typeface = TypefaceCompat.createFromFontInfo(loadTask.mContext, null,
                        new FontsContractCompat.FontInfo[]{result}, Typeface.NORMAL);

                ByteBuffer buffer = TypefaceCompatUtil.mmap(loadTask.mContext, null, result.getUri());
                // Either part missing is treated as failure; the `finally` block still closes the
                // trace section.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                loaded = MetadataRepo.create(typeface, buffer);
            } finally {
                TraceCompat.endSection();
            }

            synchronized (loadTask.mLock) {
                // Re-read under the lock because the callback may have been cleared while the font
                // was loading.
                EmojiCompat.MetadataRepoLoaderCallback callback = loadTask.mCallback;
                if (callback != null) {
                    callback.onLoaded(loaded);
                }
            }
            loadTask.cleanUp();
            return;
        } catch (Throwable t) {
            synchronized (loadTask.mLock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = loadTask.mCallback;
                if (callback != null) {
                    callback.onFailed(t);
                }
            }
            loadTask.cleanUp();
        }
    }
}
