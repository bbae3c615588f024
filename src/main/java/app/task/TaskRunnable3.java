/*
 * Runs one of several background jobs chosen by taskType and casts payload to the type that job
 * needs. The largest job drives a video export. It opens an MPEG-4 MediaMuxer on a uniquely named
 * temporary file, waits for the exporter's inputs to stop, and drains the encoders into the muxer.
 * It then renames the file onto the destination and reports a code. Work goes on only while the
 * shared state field is 1, and both failure paths set it to 2 under stateLock. The other jobs
 * start playback, release a surface, clear a cache folder, hide a progress dialog or estimate
 * output size.
 */
package app.task;

import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.camera.support.FileUtil;
import app.core.AppContext;
import app.export.GLVideoExporter;
import app.panorama.PanoramaController;
import app.session2.EditorSession;
import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import edit.adjust.TextureLoader;
import zendavo.promode.ExposureIsoRanges;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable3 implements Runnable {
    public final int taskType;
    public final Object payload;

    public TaskRunnable3(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                CameraController controller = (CameraController) payload;
                // Posts to the UI thread only while a capture is in progress or the mode is focus
                // bracketing or noise reduction; otherwise nothing happens.
                if (controller.isCapturing() || controller.getCaptureMode() == CameraController.CaptureMode.FocusBracketing || controller.getCaptureMode() == CameraController.CaptureMode.NoiseReduction) {
                    controller.activity.runOnUiThread(new ActivityUiTask(0, controller.activity));
                }
                break;
            }
            case 1: {
                GLVideoExporter exporter = (GLVideoExporter) payload;
                // The UUID keeps each run's temporary file distinct. For example, destPath out.mp4
                // becomes out.mp4_<uuid>.mp4, so writing never touches destPath itself.
                String targetPath = exporter.exportConfig.destPath + "_" + UUID.randomUUID().toString() + ".mp4";
                // -1 marks a track not yet added; resetting both indices, and formatReady, lets a
                // reused exporter run the track loops below again.
                exporter.audioTrackIndex = -1;
                exporter.videoTrackIndex = -1;
                exporter.formatReady = false;
                try {
                    // Only an IOException from this inner block takes the early-return path; any
                    // other throwable here, like everything after it, reaches the outer catch.
                    try {
                        // The folder of destPath must already exist. If it does not, the
                        // FileNotFoundException takes the IOException path and reports 1002.
                        File destDir = new File(exporter.exportConfig.destPath).getAbsoluteFile().getParentFile();
                        if (destDir == null || !destDir.exists()) {
                            throw new FileNotFoundException(exporter.exportConfig.destPath);
                        }
                        FileUtil.createFile(targetPath);
                        exporter.muxer = new MediaMuxer(targetPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    } catch (IOException e) {
                        Log.e("GLVideoExporter", "GLVideoExporter: ", e);
                        synchronized (exporter.stateLock) {
                            exporter.state = 2;
                        }
                        exporter.releaseEncoderAndMuxer();
                        exporter.reportError(1002,
                            "\u521b\u5efaMediaMuxer\u5931\u8d25\uff0c\u68c0\u67e5\u8f93\u51fa\u8def\u5f84\u662f\u5426\u5b58\u5728\u4e14\u5177\u6709\u8bbf\u95ee\u6743\u9650", e, null);
                        // This early return skips the temp-file delete at the end of the case, so
                        // the temp file is deleted here.
                        new File(targetPath).delete();
                        return;
                    }
                    synchronized (exporter.lockObject) {
                        // wait(50) releases lockObject and times out, so state and stopping are
                        // rechecked at least every 50 ms even without a notify.
                        while (exporter.state == 1 && !exporter.stopping) {
                            exporter.lockObject.wait(50L);
                        }
                    }
                    synchronized (exporter.lockObject) {
                        // Skipped entirely when the export has no audio.
                        while (exporter.exportConfig.hasAudio && exporter.state == 1 && !exporter.audioStopped) {
                            exporter.lockObject.wait(50L);
                        }
                    }
                    // If state left 1 while waiting, the encoders and muxer are released and no
                    // result is reported here.
                    if (exporter.state != 1) {
                        exporter.releaseEncoderAndMuxer();
                    } else {
                        // Loops until drainVideoEncoder has set videoTrackIndex, then does the
                        // same for audio when it is present.
                        while (exporter.videoTrackIndex == -1) {
                            exporter.drainVideoEncoder();
                        }
                        if (exporter.exportConfig.hasAudio) {
                            while (exporter.audioTrackIndex == -1) {
                                exporter.drainAudioEncoder();
                            }
                        }
                        boolean audioFinished = !exporter.exportConfig.hasAudio;
                        boolean videoFinished = false;
                        // Each drain's return value marks its stream finished, and a finished
                        // stream is not drained again. Without audio, audioFinished starts true.
                        while (exporter.state == 1 && (!videoFinished || !audioFinished)) {
                            if (!videoFinished) {
                                videoFinished = exporter.drainVideoEncoder();
                            }
                            if (!audioFinished) {
                                audioFinished = exporter.drainAudioEncoder();
                            }
                            // With audio done and video not, waits up to 10 ms per pass so the
                            // loop does not spin on video alone.
                            if (!videoFinished && audioFinished) {
                                synchronized (exporter.lockObject) {
                                    exporter.lockObject.wait(10L);
                                }
                            }
                        }
                        exporter.releaseEncoderAndMuxer();
                        // A result is reported only if state is still 1 and both streams finished;
                        // a stop that ends the loop reports nothing, and the temporary file is
                        // deleted below.
                        if (exporter.state == 1 && videoFinished && audioFinished) {
                            boolean renameResult = false;
                            Exception renameException = null;
                            try {
                                // renameTo may return false or throw. Either way 1002 is reported,
                                // with the exception, which is null for a false return.
                                renameResult = new File(targetPath).renameTo(new File(exporter.exportConfig.destPath));
                            } catch (Exception e) {
                                renameException = e;
                            }
                            if (renameResult) {
                                MediaScannerConnection.scanFile(AppContext.context, new String[]{exporter.exportConfig.destPath}, null, null);
                                exporter.reportError(1000, "\u6b63\u5e38\u5bfc\u51fa\u7ed3\u675f", null, null);
                            } else {
                                exporter.reportError(1002, "file rename failed.", renameException, null);
                            }
                        }
                    }
                } catch (Throwable e) {
                    Log.e("GLVideoExporter", "runExport: ", e);
                    synchronized (exporter.stateLock) {
                        exporter.state = 2;
                    }
                    exporter.releaseEncoderAndMuxer();
                    int errorCode;
                    String errorMsg;
                    // From API 30 every failure here reports 1006. Below that, a temporary file of
                    // at least 4,000,000,000 bytes reports 1005 with its length in the message:
                    // 4,100,000,000 gives 1005 and 3,900,000,000 gives 1006.
                    if (Build.VERSION.SDK_INT >= 30) {
                        errorCode = 1006;
                        errorMsg = "\u672a\u77e5\u5f02\u5e38";
                    } else {
                        File destFile = new File(targetPath);
                        if (destFile.length() >= 4000000000L) {
                            errorCode = 1005;
                            errorMsg = "\u4f3c\u4e4e\u8d85\u51fa\u7cfb\u7edf\u6587\u4ef6\u5927\u5c0f\u9650\u5236\uff084G\uff09(fileSizeInByte:" + destFile.length() + ")";
                        } else {
                            errorCode = 1006;
                            errorMsg = "\u672a\u77e5\u5f02\u5e38";
                        }
                    }
                    exporter.reportError(errorCode, errorMsg, e, null);
                }
                // targetPath is built by concatenation and so is never empty. After a successful
                // rename no file remains there, and delete just returns false.
                if (!TextUtils.isEmpty(targetPath)) {
                    new File(targetPath).delete();
                }
                break;
            }
            case 2: {
                VideoPreviewViewNew videoPreview = (VideoPreviewViewNew) payload;
                videoPreview.startPlayback();
                break;
            }
            case 3: {
                TextureLoader loader = (TextureLoader) payload;
                loader.renderer.releaseSurface(loader.eglSurface);
                break;
            }
            case 4: {
                ExportVideoAndResultActivity activity = (ExportVideoAndResultActivity) payload;
                FileUtil.deleteFileOrDir(activity.getExternalCacheDir() + "/videoExport/", false);
                break;
            }
            case 5: {
                PanoramaController panoramaController = (PanoramaController) payload;
                panoramaController.layout.setProgressDialogShown(false);
                break;
            }
            default: {
                EditorSession session = (EditorSession) payload;
                // Without a player the refresh timer is cancelled; with a player but no listener
                // nothing happens.
                if (session.player == null) {
                    session.refreshTimer.cancel();
                } else if (session.listener != null) {
                    long durationS = TimeUnit.MILLISECONDS.toSeconds(session.player.getVideoTime(false));
                    // Example: a 1920 by 1080 frame gives (1920 + 1080) / 8 = 375.0. Over 60 whole
                    // seconds that is 22,500, which divided by 1,073,741,824 is about 0.00002
                    // before formatting and appending G.
                    double avgBitRate = (session.frameWidth + session.frameHeight) / 8.0;
                    float fileSize = (long) (avgBitRate * durationS) * 1f / (1024f * 1024f * 1024f); // 输出文件预估大小
                    String sizeEstimate = ExposureIsoRanges.twoDecimalFormat.format(fileSize) + "G";
                    session.listener.onResult(sizeEstimate);
                }
            }
        }
    }
}
