/*
 * Decodes one audio or video track of a media source with MediaCodec and returns after each
 * decoded frame. The constructor opens the source from an asset descriptor, a content URI or a
 * file path, and selects the first matching track. For video it also gets sync-frame times from
 * the shared VideoFrameTimes cache, blocking until the background loader has stored them or marked
 * the source failed. Callers set outputSurface before start(), which creates and configures the
 * codec; decodeNext() and seekTo() do nothing until then. decodeNext() keeps rangeStartUs and
 * rangeEndUs around currentTimeUs, and renders a frame only when listener is set.
 */
package app.media2;

import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.billing2.DispatchTask;
import app.media.metadata.MediaMetadata;
import media.metadata.MediaType;
import util.UriCheck;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final  class BaseDecoder {
    /**
     * Taken from the format's KEY_DURATION, else from the source's durationS; seekTo clamps to it
     * and the last sync window ends at it.
     */
    public long durationUs;
    /**
     * Null until start() creates it; decodeNext and seekTo check it first.
     */
    public MediaCodec decoder;
    public MediaExtractor extractor;
    public MediaMetadata source;
    public final FrameAvailableListener callback;
    public Surface outputSurface;
    public SurfaceTexture surfaceTexture;
    public volatile  boolean  released;
    public long currentTimeUs;
    /**
     * Half-open window [rangeStartUs, rangeEndUs) between two sync times holding the last decoded
     * frame; decodeNext recomputes it only when currentTimeUs falls outside it.
     */
    public long rangeStartUs;
    public long rangeEndUs;
    /**
     * Sync-frame times of a video source, which must be ascending for the binary search in
     * decodeNext; when empty, the window spans 0 to durationUs.
     */
    public ArrayList<Long> syncTimes = new ArrayList<>();
    public int trackIndex;
    public MediaCodec.BufferInfo bufferInfo;
    public boolean outputEOS;
    /**
     * Becomes true at the first decoded frame; seekTo flushes the codec only after that.
     */
    public volatile boolean hasOutput = false;
    /**
     * When non-null it must be a VideoRenderer.FrameDecodeListener, because decodeNext casts it to
     * reach the renderer.
     */
    public DecoderCallback listener;
    public MediaFormat format;

    public BaseDecoder(MediaMetadata source) throws Exception {
        this.callback = new FrameAvailableListener(this);
        this.source = source;
        final MediaType type = source.mediaType;
        extractor = new MediaExtractor();

        final int filePathFrom = source.fileFrom;
        // fileFrom 1 reads an asset descriptor, passing its start offset and length so that only
        // the asset's bytes are read; 0 handles a content URI or a plain path; any other value
        // throws.
        if (filePathFrom == 1) { // asset file
            final AssetFileDescriptor fd = AssetFdOpener.instance.openAssetFd(source.filePath);
            extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
        } else if (filePathFrom == 0) {

            if (UriCheck.isContentUri(source.filePath)) { // uri
                final Uri uri = Uri.parse(source.filePath);

                ParcelFileDescriptor pfd = com.prilaren.zendavo.App.appContext.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd == null) {
                    throw new RuntimeException("???");
                }
                FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                extractor.setDataSource(fileDescriptor);
                pfd.close();
            } else {
                extractor.setDataSource(source.filePath); // absolute
            }
        } else {
            throw new RuntimeException("unsupported.");
        }

        final String p = type == MediaType.AUDIO ? "audio" : "video";
        trackIndex = -1;
        // Picks the first track whose MIME type starts with "audio" or "video" to match mediaType,
        // e.g. "video/avc" for a video source; later matching tracks are ignored.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith(p)) {
                trackIndex = i;
                break;
            }
        }
        if (trackIndex < 0) {
            String theType = source.mediaType == MediaType.AUDIO ? "audio" : "video";
            throw new Exception("No track found for " + theType);
        }
        extractor.selectTrack(trackIndex);

        format = extractor.getTrackFormat(trackIndex);

        if (source.mediaType == MediaType.VIDEO) {
            if (syncTimes.isEmpty()) {
                // An empty path or a known failure gives no sync times, a cached entry is used as
                // is, and otherwise the source is queued for the loader and this thread waits for
                // it.
                VideoFrameTimes frameTimes = VideoFrameTimes.instance;
                ArrayList<Long> times;
                if (TextUtils.isEmpty(source.filePath)) {
                    times = new ArrayList<>();
                } else if (frameTimes.failedSet.contains(source)) {
                    times = new ArrayList<>();
                } else if (frameTimes.syncTimesMap.keySet().contains(source)) {
                    times = frameTimes.syncTimesMap.get(source);
                } else {
                    // queue the source for the background loader
                    if (!frameTimes.pendingQueue.contains(source) && !frameTimes.loadingSet.contains(source)
                            && !frameTimes.failedSet.contains(source)
                            && !frameTimes.syncTimesMap.keySet().contains(source)
                            && !TextUtils.isEmpty(source.filePath)
                            && !frameTimes.syncTimesMap.keySet().contains(source)) {
                        // Starts a loader thread only when none is running; shutdown() lets that
                        // thread finish its task and then exit instead of waiting for more work.
                        if (!frameTimes.loaderRunning) {
                            ExecutorService loader = Executors.newSingleThreadExecutor(FrameTimesThreadFactory.instance);
                            loader.execute(new DispatchTask(frameTimes, 9));
                            loader.shutdown();
                        }
                        frameTimes.pendingQueue.add(source);
                    }
                    // block until the loader has either failed or stored the sync times
                    synchronized (frameTimes.lock) {
                        while (!frameTimes.failedSet.contains(source)
                                && !frameTimes.syncTimesMap.keySet().contains(source)) {
                            try {
                                frameTimes.lock.wait(300L, 0);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!frameTimes.failedSet.contains(source)
                                && frameTimes.syncTimesMap.keySet().contains(source)) {
                            times = (ArrayList<Long>) frameTimes.syncTimesMap.get(source).clone();
                        } else {
                            times = new ArrayList<>();
                        }
                    }
                }
                syncTimes.addAll(times);
                // Starts with the first sync interval: sync times [0, 2000000, 4000000] give [0,
                // 2000000); with fewer than two entries the end is durationUs.
                rangeStartUs = syncTimes.isEmpty() ? 0L : syncTimes.get(0);
                if (syncTimes.size() < 2) {
                    rangeEndUs = durationUs;
                } else {
                    rangeEndUs = syncTimes.get(1);
                }
            }

        }

        bufferInfo = new MediaCodec.BufferInfo();
        released = false;

        if (format.containsKey(MediaFormat.KEY_DURATION)) {
            durationUs = format.getLong(MediaFormat.KEY_DURATION);
        } else {
            durationUs = source.durationS;
        }
    }

    /**
     * Feeds at most one sample per pass and returns true after releasing one decoded frame, or
     * false at end of stream or when output keeps failing to appear.
     */
    public final boolean decodeNext() {
        if (decoder == null) {
            return false;
        }

        // The input wait starts at 1 ms and grows by 1 ms after every five empty output polls; the
        // call gives up once it passes 50 ms, i.e. after 250 INFO_TRY_AGAIN_LATER results (1000 +
        // 50 × 1000 = 51000 µs).
        long timeoutUs = 1000;
        long maxTimeoutUs = TimeUnit.MILLISECONDS.toMicros(50);

        for (int noDataTime = 0; ; ) {
            if (timeoutUs > maxTimeoutUs) {
                return false;
            }

            int inputBufIndex = decoder.dequeueInputBuffer(timeoutUs);

            if (inputBufIndex > -1) {

                ByteBuffer inputBuffer = decoder.getInputBuffers()[inputBufIndex];

                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                // A negative size means the track has no more samples, so an empty buffer flagged
                // END_OF_STREAM is queued to let the codec drain.
                if (sampleSize < 0) {
                    decoder.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    int curTrackIndex = extractor.getSampleTrackIndex();

                    if (curTrackIndex != trackIndex) {
                        // only the selected track is expected here
                    }

                    long presentationTimeUs = extractor.getSampleTime();
                    decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0);
                    extractor.advance();
                }
            }

            for (; ; ) {
                int contIdx = decoder.dequeueOutputBuffer(bufferInfo, 3000); // 3000us

                if (contIdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    ++noDataTime;
                    if (noDataTime >= 5) {
                        timeoutUs += TimeUnit.MILLISECONDS.toMicros(1);
                        noDataTime = 0;
                    }
                    // feed more input before reading output again
                    break;
                } else if (contIdx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    continue;
                } else if (contIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    continue;
                } else if (contIdx >= 0) {

                    // The end-of-stream buffer carries no frame: onFinish releases it unrendered,
                    // sets currentTimeUs to durationUs and raises outputEOS.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        onFinish(contIdx);
                        return false;
                    }

                    boolean doRender = false;

                    hasOutput = true;

                    currentTimeUs = bufferInfo.presentationTimeUs;
                    outputEOS = false;

                    // With no sync times the window becomes [0, durationUs); a frame before
                    // durationUs gets the sync pair around it by binary search; a later frame
                    // takes the last interval.
                    if (currentTimeUs < rangeStartUs || currentTimeUs >= rangeEndUs) {
                        int count = syncTimes.size();
                        if (count == 0) {
                            rangeStartUs = 0;
                            rangeEndUs = durationUs;
                        } else if (currentTimeUs < durationUs) {
                            // Looks for l with syncTimes[l] <= currentTimeUs < syncTimes[r], r = l
                            // + 1. For times [0, 1000000, 2000000] and a frame at 1500000, mid 1
                            // is smaller and the next entry is larger, so l = 1 and r = 2. While r
                            // - l > 1, mid is above l, so mid - 1 is never negative.
                            int l = 0, r = count;
                            findFrameRange:
                            while (r - l > 1) {
                                int mid = (r + l) / 2;
                                Long time = syncTimes.get(mid);
                                if (currentTimeUs == time) {
                                    l = mid;
                                    r = l + 1;
                                    break findFrameRange;
                                } else if (currentTimeUs < time) {
                                    if (syncTimes.get(mid - 1) <= currentTimeUs) {
                                        l = mid - 1;
                                        r = mid;
                                        break findFrameRange;
                                    } else {
                                        r = mid;// 从[l,mid]继续二分找
                                    }
                                } else {
                                    if (mid + 1 >= count || currentTimeUs < syncTimes.get(mid + 1)) {
                                        l = mid;
                                        r = mid + 1;
                                        break findFrameRange;
                                    } else {
                                        l = mid;// 从[mid, r]继续二分找
                                    }
                                }
                            }
                            rangeStartUs = syncTimes.get(l);
                            // r equal to count means the frame lies after the last sync time, so
                            // the window runs to durationUs; a frame at 2500000 with the list
                            // above ends with l = 2, r = 3.
                            if (r >= count) {
                                rangeEndUs = durationUs;
                            } else {
                                rangeEndUs = syncTimes.get(r);
                            }
                        } else {
                            // At or past durationUs the window starts at the second-to-last sync
                            // time, or at the only one, and runs to durationUs.
                            if (count < 2) {
                                rangeStartUs = syncTimes.get(0);
                            } else {
                                rangeStartUs = syncTimes.get(count - 2);
                            }
                            rangeEndUs = durationUs;
                        }
                    }

                    // A frame is sent to the output surface only when a listener is set, and the
                    // renderer's frameAvailable flag is raised under its frameLock.
                    if (listener != null) {
                        ByteBuffer byteBuffer = decoder.getOutputBuffers()[contIdx];  // get output data
                        VideoRenderer renderer = ((VideoRenderer.FrameDecodeListener) listener).renderer;
                        synchronized (renderer.frameLock) {
                            renderer.frameAvailable = true;
                            doRender = true;
                        }
                    }
                    // Every dequeued output buffer must be released to the codec; doRender decides
                    // whether it is drawn to the surface.
                    decoder.releaseOutputBuffer(contIdx, doRender);
                    return true;
                } else {
                    throw new RuntimeException("unexpected result from dequeueOutputBuffer: " + contIdx);
                }
            }
        }
    }


    private void onFinish(int decodedBuffIndex) {
        currentTimeUs = durationUs;
        outputEOS = true;
        decoder.releaseOutputBuffer(decodedBuffIndex, false);
    }

    /**
     * Seeks the extractor to the sync frame at or before timeUs, which is first clamped to
     * durationUs. currentTimeUs becomes the sample time actually reached, which can be earlier
     * than asked: 3500000 with sync frames at 2000000 and 4000000 lands on 2000000.
     */
    public final void seekTo(long timeUs) {
        if (this.decoder != null && extractor != null) {
            if (timeUs > durationUs) {
                timeUs = durationUs;
            }

            extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            try {
                // The codec is flushed only once it has produced output; a failure is logged and
                // the seek still completes.
                if (hasOutput) {
                    decoder.flush();
                }
            } catch (Exception e) {
                Log.e("BaseDecoder", "seekTo: ", e);
            }
            try {
                currentTimeUs = extractor.getSampleTime();
            } catch (Exception e) {
                Log.e("BaseDecoder", "seekTo: ", e);
                // If the sample time can't be read, the requested time stands in as the position.
                currentTimeUs = timeUs;
            }
            outputEOS = false;
        }


    }

    /**
     * Configures the codec against outputSurface, so outputSurface must be set before this call.
     */
    public final void start() throws Exception {
        decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));

        // try growing sizes until the decoder accepts the configuration
        int I = 100;
        Exception last = null;
        for (; I < 2000; ++I) {
            format.setInteger(MediaFormat.KEY_WIDTH, I);
            format.setInteger(MediaFormat.KEY_HEIGHT, I);

            try {
                decoder.configure(format, outputSurface, null, 0);
                decoder.start();

            }catch (Exception ex) {
                last = ex;
                continue;
            }
            Log.e("decoder init", "decoder W:" + I);
            I = 1;
            break;
        }
        if (I != 1){
            throw last;
        }

        try {
            // Pauses 100 ms before returning; an interrupt only cuts the pause short.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String toString() {
        return "BaseDecoder{" +
                "decoder=" + decoder +
                ", outputEOS=" + outputEOS +
                ", released=" + released +
                '}';
    }

    public interface DecoderCallback {
    }
}
