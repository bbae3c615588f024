/*
 * Runs one of three setup jobs chosen by code. Case 0 starts a GLVideoExporter run: it sizes a
 * pool of frame slots from device memory and output resolution, and resets the ring indices under
 * frameLock. It then clears the per-run flags and submits four workers, one of which is the audio
 * encoder in ExportTaskRunnable case 0. Case 1 loads a video's first frame into an album cell
 * through Glide. Case 2 reads EXIF values from a file path and posts them to MainHandler.
 */
package app.export;

import app.task.TaskRunnable3;
import app.clicks.DispatchTask;

import app.core.AppContext;

import threading.MainHandler;

import app.media2.MediaItem;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.prilaren.zendavo.album.AlbumMediaAdapter;
import com.prilaren.zendavo.album.AlbumScaleImageView;
import com.prilaren.zendavo.album.AlbumBitmapTarget;
import com.prilaren.vavcomposition.export.ExportConfig;

import watermark.exif.ExifInfoHolder;
import watermark.exif.ExifInfoUpdater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;

public final class SetupTaskRunnable implements Runnable {

    public final int code;
    public final Object target;
    /**
     * Second input whose type depends on code: an ExportConfig for 0, a MediaItem for 1 and a path
     * string otherwise.
     */
    public final Object arg;


    public SetupTaskRunnable(int code, Object target, Object arg) {
        this.code = code;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (code) {
            case 0: {
                GLVideoExporter task0 = ((GLVideoExporter) target);

                ExportConfig config0 = (ExportConfig) arg;

                // Holds frameLock while the slot list and indices are rebuilt, so no other holder
                // of the lock sees a partly built pool.
                task0.frameLock.lock();

                ActivityManager activityManager = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                float totalMemory;
                // Without an ActivityManager, totalMemory is -1, so the budget and count go
                // negative and the clamp raises them to 3.
                if (activityManager == null) {
                    totalMemory = -1.0F;
                } else {
                    activityManager.getMemoryInfo(memInfo);
                    totalMemory = memInfo.totalMem / 1000.0F / 1000.0F / 1000.0F;
                }

                // Budget is a twentieth of total memory in bytes; for example, 8.0 decimal GB
                // gives 400000000.
                long memoryHeapSizeByte = (long) (totalMemory / 20.0D * 1000.0D * 1000.0D * 1000.0D);

                // number of RGBA frame buffers that fit into a twentieth of the total memory, clamped to 3..10
                int count = (int) ((double) memoryHeapSizeByte * 1.0D / (long) (config0.width * config0.height * 4));

                // Worked example: 400000000 bytes over a 1920x1080 RGBA frame of 8294400 bytes is
                // 48, clamped to 10. With 2 GB and 3840x2160, 100000000 over 33177600 gives 3.
                task0.bufferCount = count < 3 ? 3 : (Math.min(count, 10));

                task0.frameSlots.clear();

                for (int i = 0; i < task0.bufferCount; i++) {
                    task0.frameSlots.add(new GLVideoExporter.FrameSlot());
                }

                try {
                    // writeIndex starts before slot 0 and readIndex at the last slot, for example
                    // 9 when bufferCount is 10.
                    task0.writeIndex = -1;
                    task0.readIndex = task0.bufferCount - 1;
                } finally {
                    task0.frameLock.unlock();
                }

                // Per-run flags are cleared before the four workers below are submitted, because
                // those workers read and set them. For example, the audio worker sets audioStopped
                // and outputDone, and the futures are kept on the exporter.
                task0.threadFinished = false;
                task0.videoDrained = false;
                task0.ready = false;
                task0.outputDone = false;
                task0.stopping = false;
                task0.audioStopped = false;

                (task0).renderFuture = task0.glExecutor.submit(
                        new DispatchRunnable(0, (task0)));

                (task0).videoDrainFuture = task0.auxGlExecutor.submit(
                        new DispatchTask(2, (task0)));

                (task0).drainFuture = task0.drainExecutor.submit(
                        new ExportTaskRunnable(0, task0));

                (task0).muxFuture = task0.muxExecutor.submit(
                        new TaskRunnable3(1, task0));
                break;
            }
            case 1: {
                AlbumMediaAdapter.MediaViewHolder viewHolder = (AlbumMediaAdapter.MediaViewHolder) target;

                AlbumMediaAdapter adapt2 = viewHolder.getOwnerAdapter();

                // The view size is cached on the adapter. A cell not yet laid out reports 0, so
                // the check repeats on a later bind.
                if (adapt2.viewWidth <= 0 || adapt2.viewHeight <= 0) {
                    AlbumScaleImageView imageView = viewHolder.binding.albumImage;
                    adapt2.viewWidth = imageView.getWidth();
                    adapt2.viewHeight = imageView.getHeight();
                }

                Activity ownerActivity1 = adapt2.activity;
                // Glide is bound to this activity, so no load starts once it is null, finishing or
                // destroyed.
                if (ownerActivity1 != null) {
                    if (!ownerActivity1.isDestroyed() && !ownerActivity1.isFinishing()) {
                        // The dateModified signature is part of Glide's cache key, so a changed
                        // file does not reuse an old cached frame.
                        MediaItem mediaItem = ((MediaItem) arg);
                        // Decodes the frame at time 0, sized to the cached view width and height.
                        Glide.with(ownerActivity1).asBitmap().load(mediaItem.path)
                                .apply(new RequestOptions().set(VideoDecoder.TARGET_FRAME, 0L))
                                .signature(new ObjectKey(mediaItem.dateModified))
                                .override(adapt2.viewWidth, adapt2.viewHeight)
                                .fitCenter()
                                .into(new AlbumBitmapTarget(viewHolder));
                    }
                }
                break;
            }
            default: // 2
            {
                String exifPath = (String) arg;

                ExifInfoHolder exifInfoHolder = ((ExifInfoHolder) target);

                try {
                    // Reads happen on this worker thread; getAttribute returns null for any tag
                    // the file lacks.
                    androidx.exifinterface.media.ExifInterface exifReader = new androidx.exifinterface.media.ExifInterface(exifPath);
                    String focalLength = exifReader.getAttribute("FocalLength");
                    String exposureTime = exifReader.getAttribute("ExposureTime");
                    String fNumber = exifReader.getAttribute("FNumber");
                    String iso = exifReader.getAttribute("PhotographicSensitivity");
                    String dateTime = exifReader.getAttribute("DateTime");

                    // Posts all five values, some possibly null, to MainHandler's handler for
                    // ExifInfoUpdater to apply.
                    MainHandler.handler.post(new ExifInfoUpdater(
                            exifInfoHolder,
                            focalLength,
                            exposureTime,
                            fNumber,
                            iso,
                            dateTime));
                } catch (IOException e) {
                    // An unreadable file is logged, and DispatchRunnable case 5 is posted with the
                    // holder instead of any values.
                    Log.e("WatermarkExifInfoDataMa", "setData: ", e);
                    MainHandler.handler.post(
                            new DispatchRunnable(
                                    5,
                                    exifInfoHolder));
                }
            }
            break;
        }
    }
}
