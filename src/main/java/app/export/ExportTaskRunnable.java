/*
 * Runs one of six export or UI jobs chosen by code. Case 0 is a GLVideoExporter's audio path: it
 * gets a PCM source from frameRenderer, then builds, configures and starts an AAC encoder. It
 * feeds timestamped buffers until durationUs is reached or state leaves 1, then queues
 * end-of-stream. It shares state with other export threads through stateLock, and shares
 * audioStopped and outputDone through lockObject, whose waiters are woken with notifyAll. Case 5
 * finishes a panorama: it takes the mosaic image, frees native memory, saves the image and posts a
 * follow-up task to the main thread.
 */
package app.export;

import app.task.TaskRunnable3;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.View;

import app.dialog.FilterUnlockDialog;
import app.dialog.TimedDialog;
import app.preview.PreviewController;
import app.panorama.PanoramaController;
import app.billing.TuplePair;
import app.mosaic.MosaicHandle;
import app.analytics.Analytics;
import app.camera.support.ToastUtil;
import app.camera.support.ThreadUtil;
import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;

public final class ExportTaskRunnable implements Runnable {

    /**
     * Picks the case in run; any value other than 0 to 4 takes the panorama case.
     */
    public final int code;
    public final Object target;

    public ExportTaskRunnable(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void run() {
        switch (code) {
            case 0: {
                GLVideoExporter exporter = ((GLVideoExporter) target);

                try {
                    // only encode audio when the export has an audio track
                    if (exporter.exportConfig.hasAudio) {

                        try {
                            // The returned helper supplies sampleRate, channelCount, channelMask,
                            // encoding and frameSize for the format below. On failure this step
                            // sets state 2, reports 1004 and returns before any encoder exists.
                            exporter.encoderHelper = exporter.frameRenderer.nextFrame();
                        } catch (Exception e) {
                            Log.e("GLVideoExporter", "runExport: ", e);
                            // State is written under stateLock because other export threads read
                            // it. Every failure path in this case writes 2.
                            synchronized (exporter.stateLock) {
                                exporter.state = 2;
                            }
                            exporter.reportError(1004, "audioInput init error.", e, null);
                            return;
                        }

                        // Builds an AAC format from the source's sample rate and channel count;
                        // the bit rate comes from the export config.
                        MediaFormat audioFormat = MediaFormat.createAudioFormat(
                                "audio/mp4a-latm",
                                exporter.encoderHelper.sampleRate,
                                exporter.encoderHelper.channelCount);

                        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, exporter.encoderHelper.channelMask);
                        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, exporter.exportConfig.aBitRate);

                        // The PCM encoding key is only set on API level 24 and above.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            audioFormat.setInteger("pcm-encoding", exporter.encoderHelper.encoding);
                        }

                        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, exporter.encoderHelper.channelCount);
                        // Allows 5120 frames per input buffer. With a frameSize of 4 this is 20480
                        // bytes.
                        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 5 * exporter.encoderHelper.frameSize);

                        // Create, configure and start failures all report 1003 and differ only in
                        // message. Each one releases frameRenderer before returning.
                        try {
                            exporter.audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                        } catch (Exception e) {
                            Log.e("GLVideoExporter", "runExport: ", e);
                            synchronized (exporter.stateLock) {
                                exporter.state = 2;
                            }
                            exporter.frameRenderer.release();
                            exporter.reportError(1003, "audio mediaCodec create failed.", e, null);
                            return;
                        }

                        try {
                            exporter.audioEncoder.configure(audioFormat, null /* surface */, null /* crypto */,
                                    MediaCodec.CONFIGURE_FLAG_ENCODE);
                        } catch (Exception e) {
                            Log.e("GLVideoExporter", "runExport: ", e);
                            synchronized (exporter.stateLock) {
                                exporter.state = 2;
                            }
                            exporter.frameRenderer.release();
                            exporter.reportError(1003, "audio mediaCodec configure failed.", e, null);
                            return;
                        }

                        try {
                            exporter.audioEncoder.start();
                            // Input starts 200 ms after start. An interrupt during this sleep is
                            // caught and handled as a start failure.
                            Thread.sleep(200L);
                        } catch (Exception e) {
                            Log.e("GLVideoExporter", "runExport: ", e);
                            synchronized (exporter.stateLock) {
                                exporter.state = 2;
                            }
                            exporter.frameRenderer.release();
                            exporter.reportError(1003, "audio mediaCodec start failed.", e, null);
                            return;
                        }

                        // audioState counts PCM frames fed so far and restarts at zero for each
                        // export.
                        exporter.audioState = 0;
                        exporter.audioBufferInfo = new MediaCodec.BufferInfo();

                        // Timestamps come from the frame count. At sampleRate 44100, a count of
                        // 44100 gives 1000000, and this first value is 0.
                        long eSPresentationTimeUs = exporter.audioState * 1000000L / exporter.encoderHelper.sampleRate;
                        // Any state other than 1, such as the 2 set on failure elsewhere, ends
                        // feeding, and durationUs caps it too.
                        while (exporter.state == 1) {
                            // stop feeding once the export duration is reached
                            if (eSPresentationTimeUs >= exporter.exportConfig.durationUs) {
                                break;
                            }
                            // The 1000 microsecond timeout keeps the loop re-checking state; a
                            // negative index just loops again.
                            int inputBufIndex = exporter.audioEncoder.dequeueInputBuffer(1000L);
                            if (inputBufIndex >= 0) {
                                ByteBuffer inputBuffer = exporter.audioEncoder.getInputBuffers()[inputBufIndex];
                                inputBuffer.clear();

                                int frameSize = exporter.encoderHelper.frameSize;
                                int sampleRate = exporter.encoderHelper.sampleRate;
                                int[] aRead = new int[1];
                                // fill the input buffer with PCM data; aRead[0] receives the byte count
                                exporter.frameRenderer.readFrame(inputBuffer, aRead, eSPresentationTimeUs);
                                // Queues exactly the bytes read, stamped with the time computed
                                // before the read.
                                exporter.audioEncoder.queueInputBuffer(
                                        inputBufIndex,
                                        0,
                                        aRead[0],
                                        eSPresentationTimeUs, 0);
                                // After each queued buffer, audioStopped is set and every thread
                                // waiting on lockObject is woken.
                                synchronized ((exporter.lockObject)) {
                                    exporter.audioStopped = true;
                                    exporter.lockObject.notifyAll();
                                }

                                // For example, 4096 bytes at frameSize 4 adds 1024 frames, moving
                                // the timestamp by 1024 * 1000000 / 44100, which is 23219
                                // microseconds.
                                exporter.audioState += aRead[0] / frameSize;
                                eSPresentationTimeUs = exporter.audioState * 1000000L / sampleRate;

                            }
                        }

                        // Retries until an input buffer frees up, then queues an empty
                        // end-of-stream buffer stamped with durationUs. If state has already left
                        // 1, no end-of-stream is queued.
                        while (exporter.state == 1) {
                            // queue the end-of-stream marker
                            int x = exporter.audioEncoder.dequeueInputBuffer(1000L);
                            if (x < 0) {
                                continue;
                            }
                            exporter.audioEncoder.queueInputBuffer(x, 0, 0, exporter.exportConfig.durationUs,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            synchronized (exporter.lockObject) {
                                exporter.lockObject.notifyAll();
                            }
                            break;
                        }
                        exporter.frameRenderer.release();
                    }

                } catch (Throwable ex) {
                    // Any other throwable in this case also sets state 2, releases the renderer
                    // and reports 1006.
                    Log.e("GLVideoExporter", "runExport: ", ex);
                    synchronized (exporter.stateLock) {
                        exporter.state = 2;
                    }
                    exporter.frameRenderer.release();
                    exporter.reportError(1006, "未知异常", ex, null);
                } finally {
                    // The finally block runs on every exit, including the early returns, so
                    // outputDone is always set and waiters woken. When hasAudio is false, this is
                    // all case 0 does.
                    synchronized (exporter.lockObject) {
                        exporter.outputDone = true;
                        exporter.lockObject.notifyAll();
                    }
                }
            }
            break;

            case 1: {
                FilterUnlockDialog dialog1 = (FilterUnlockDialog) this.target;

                // Starts the card one full height below its place and slides it to 0 over 200 ms.
                // If the card has not been laid out, its height is 0 and it does not move.
                View contentView = dialog1.binding.card;
                contentView.setTranslationY(contentView.getHeight());
                dialog1.binding.card.animate()
                        .translationY(0)
                        .setDuration(200)
                        .setListener(new app.dialog.ShowAnimationListener(dialog1));
                break;
            }
            case 2: {
                TimedDialog dialog = (TimedDialog) target;

                dialog.dismiss();
                break;
            }
            case 3: {
                PreviewController.Listener queueItem = (PreviewController.Listener) target;

                queueItem.onPlayStarted();
                break;
            }
            case 4: {
                EditVideoActivity activity = (EditVideoActivity) target;

                activity.pausePlayback();
                break;
            }
            default: // 5
                PanoramaController panoramaController2 = (PanoramaController) target;

                // If getFinalMosaicImage throws, the exception is logged and data keeps this
                // placeholder. A null result is logged as a cancel.
                Object data = new TuplePair();
                try {
                    data = panoramaController2.getFinalMosaicImage();
                } catch (Exception e) {
                    Log.e("PanoramaController", "getFinalMosaicImage: ", e);
                }
                // Only a null returned by getFinalMosaicImage reaches the analytics event; a
                // missing byte array instead shows the save-failed toast.
                if (data == null) {
                    Analytics.logEvent("全景_点击cancel", "1.6");
                } else {
                    // an image result without data
                    if ((byte[]) ((TuplePair) data).first == null) {
                        ToastUtil.showToast(R.string.photo_saved_failed);
                    }
                }

                // Cleared before the native memory is freed below.
                panoramaController2.running = false;

                // free the native mosaic memory
                final MosaicHandle handle = panoramaController2.mosaic;
                // The hasMemory check makes the free happen at most once per set-up. freeing is
                // true only while the native call runs.
                if (handle.hasMemory) {
                    handle.hasMemory = false;

                    handle.freeing = true;
                    handle.engine.freeMosaicMemory();
                    handle.freeing = false;
                }
                // Only requests a collection after the native free; the runtime may ignore it.
                System.gc();


                // Saves only when bytes exist: prepareSave runs first, then the single image goes
                // to saveCapture wrapped in a one-item list.
                if (data != null && ((TuplePair) data).first != null) {
                    byte[] imgData = (byte[]) ((TuplePair) data).first;
                    CameraController tctr = CameraController.Holder.instance;
                    tctr.prepareSave();
                    ArrayList imgDataList = new ArrayList<byte[]>();
                    imgDataList.add(imgData);

                    tctr.saveCapture(
                            false,
                            imgDataList,
                            new Date(),
                            null);
                }
                // Runs after the save attempt, whatever getFinalMosaicImage returned, unless an
                // earlier step here throws.
                ThreadUtil.runOnMainThread(new TaskRunnable3(5, panoramaController2));
                break;
        }
    }
}
