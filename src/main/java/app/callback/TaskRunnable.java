/*
 * Packs many small background and UI jobs into one Runnable class: the integer type picks the job
 * and the target is cast to the object that job works on. Jobs include loading an ad, showing and
 * scrolling an edit panel, saving an exported photo with its EXIF data, starting a video export,
 * freeing panorama memory, ending a selector timer, and refreshing an adapter. Type 10 rethrows a
 * Throwable, and types above 10 clear a set. Instances are posted to threads or views and run once
 * per post.
 */
package app.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.view.textview.AppUITextView;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.vavcomposition.export.ExportConfig;

import app.ads.AdPresenter;
import app.analytics.Analytics;
import id.CameraFeatures;
import app.camera.engine.CameraConfig;
import app.dialog.ConfirmDialog;
import app.edit.adjust.ScrollRunnable;
import androidx.exifinterface.media.ExifInterface;
import app.export.GLVideoExporter;
import app.export.ExportRange;
import app.media.metadata.MediaMetadata;
import panorama.PanoramaProcessor;
import render.VideoRenderer;
import app.ui.selector.SelectorTimer;
import app.ui.selector.SelectorTimerTask;
import app.camera.support.BitmapUtils;
import app.camera.support.FileUtil;
import editvideo.EditVideoSession;
import editvideo.ExportProgressListener;
import editvideo.ExportBitmapCallback;
import editvideo.EditSettingsState;
import app.watermark2.WatermarkExifInfoManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.UUID;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // The type must match the target's class; any other pairing fails on the cast with a
        // ClassCastException.
        switch (type) {
            case 0:
                Objects.requireNonNull((MainActivity) target);
                break;
            case 1:
                ((AdPresenter) target).load();
                break;
            case 2:
                ((AppUITextView) ((EditPageBottomPanel) target).binding.tipView).setVisibility(View.VISIBLE);
                break;
            case 3: {
                EditPageBottomPanel panel = (EditPageBottomPanel) target;
                int scrollRange = panel.binding.recyclerView.computeHorizontalScrollRange();
                // The list scrolls by its whole horizontal range over 2000 ms with ease-in and
                // ease-out.
                panel.binding.recyclerView.smoothScrollBy(scrollRange, 0, new AccelerateDecelerateInterpolator(), 2000);
                // The follow-up is delayed by the same 2000 ms so it runs when the first scroll
                // has finished, and it is given the same range.
                panel.binding.recyclerView.postDelayed(new ScrollRunnable(panel, scrollRange), 2000L);
                break;
            }
            case 4: {
                ExportAndResultActivity activity = (ExportAndResultActivity) target;
                Bitmap bitmap = activity.resultBitmap;
                String savePath = activity.savePath;
                // The file is saved and announced to the media scanner before the EXIF step, so
                // the scanner may index it before the attributes are written.
                BitmapUtils.saveToFile(bitmap, savePath);
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.parse("file://" + savePath)));
                WatermarkExifInfoManager exifManager = WatermarkExifInfoManager.SingletonHolder.INSTANCE;
                String exifPath = activity.savePath;
                // exif data must not be written on the main thread
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new RuntimeException("???");
                }
                // EXIF attributes are written only when the manager holds data; an IOException is
                // logged and the job continues with analytics and the UI task.
                if (exifManager.hasData) {
                    try {
                        ExifInterface exif = new ExifInterface(exifPath);
                        exif.setAttribute("FocalLength", exifManager.exifInfo.make);
                        exif.setAttribute("ExposureTime", exifManager.exifInfo.exposureTime);
                        exif.setAttribute("FNumber", exifManager.exifInfo.fNumber);
                        exif.setAttribute("PhotographicSensitivity", exifManager.exifInfo.iso);
                        exif.setAttribute("DateTime", exifManager.exifInfo.datetime);
                        exif.saveAttributes();
                    } catch (IOException e) {
                        Log.e("WatermarkExifInfoDataMa", "writeExifInfoToFile: ", e);
                    }
                }
                Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u6210\u529f");
                Analytics.logVersionEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u6210\u529f_\u65b0\u7f16\u8f91icon", "1.7");
                // The follow-up UI work is sent to the main thread with EditTask type 1.
                activity.runOnUiThread(new app.edit.EditTask(activity, 1));
                break;
            }
            case 5: {
                ExportVideoAndResultActivity activity = (ExportVideoAndResultActivity) target;
                String videoPath = EditVideoSession.INSTANCE.project.path;
                // With no project path nothing is exported and no callback is started.
                if (!TextUtils.isEmpty(videoPath)) {
                    // A random UUID name keeps each export from overwriting an earlier output in
                    // the result folder.
                    String outputPath = activity.getResultPath() + UUID.randomUUID().toString() + ".mp4";
                    try {
                        FileUtil.createFile(outputPath);
                    } catch (Exception e) {
                        // A failure to create the file is only printed; the export still starts
                        // with the same path.
                        e.printStackTrace();
                    }
                    activity.exportCallback = new GLVideoExporter();
                    MediaMetadata metadata = new MediaMetadata(activity.exportParams);
                    EditSettingsState trimRange = EditVideoSession.INSTANCE.settings;
                    VideoRenderer renderer = new VideoRenderer(metadata, activity.videoInfo, trimRange);
                    long start = renderer.timeOffset = trimRange.startTime;
                    renderer.bitmapCallback = new ExportBitmapCallback(activity);
                    // Duration is the trimmed span: a start of 2000 and an end of 7000 give 5000,
                    // in the units the settings use, and the renderer is offset by the same start
                    // of 2000.
                    metadata.durationS = trimRange.endTime - start;
                    ExportConfig exportTask = ExportConfig.ExportConfigFactory.createFromClip(outputPath, metadata);
                    long segmentStart;
                    activity.exportCallback.configure(renderer,
                            new ExportRange(metadata, segmentStart = trimRange.startTime, trimRange.endTime - segmentStart));
                    // The progress listener receives the output path so it can act on the finished
                    // file.
                    activity.exportCallback.start(exportTask, new ExportProgressListener(activity, outputPath));
                }
                break;
            }
            case 6: {
                PanoramaProcessor mosaicManager = ((CameraFeatures) target).processor;
                // Memory is freed only once; initialized is cleared first, so a second run does
                // nothing, and releasing is true only for the duration of the native free call.
                if (mosaicManager.initialized) {
                    mosaicManager.initialized = false;
                    mosaicManager.releasing = true;
                    mosaicManager.mosaic.freeMosaicMemory();
                    mosaicManager.releasing = false;
                }
                break;
            }
            case 7: {
                SelectorTimer timer = ((SelectorTimerTask) target).owner;
                if (timer.running) {
                    // Clearing running before calling the listener makes the end callback fire
                    // once, even if this task runs again or the listener restarts the timer.
                    timer.running = false;
                    timer.listener.onTimerEnd();
                }
                break;
            }
            case 8:
                ((CameraConfig) target).initialize();
                break;
            case 9: {
                UninstallActivity activity = (UninstallActivity) target;
                // Skips the refresh when the activity is finishing or destroyed, or when its
                // adapter is not yet set.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    RecyclerView.Adapter adapter = activity.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 10:
                // Wraps the Throwable target so it is rethrown unchecked on whichever thread runs
                // this task.
                throw new RuntimeException((Throwable) target);
            default:
                ((LinkedHashSet)target).clear();
                break;
        }
    }
}
