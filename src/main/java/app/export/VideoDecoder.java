/*
 * Wraps a MediaExtractor and a MediaCodec to decode one track from a file, a content URI or an
 * asset, and tracks where decoding stands relative to the source's key frames. The constructor
 * opens the source, selects the first track of the media type and, for video, gets key-frame times
 * from KeyFrameTimesManager, waiting for them if needed. createCodec configures the decoder onto
 * surface. seekTo moves the extractor to a sync sample, and each decodeFrame call feeds input
 * until one frame comes out, updating presentationTimeUs and the key interval [rangeStartUs,
 * rangeEndUs). VideoRenderer drives these calls, shares its lock through renderState and releases
 * the codec and extractor.
 */
package app.export;

import app.core.AppContext;
import app.clicks.RunnableDispatcher;
import uri.UriCheck;
import app.media.metadata.MediaMetadata;
import media.metadata.MediaType;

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

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class VideoDecoder {
    static final String TAG = "BaseDecoder";

    public final MediaMetadata source;
    //source时间戳
    long presentationTimeUs;
    MediaCodec codec;
    private final MediaFormat format;
    
    /**
     * Reused for every dequeueOutputBuffer call; it holds the flags and timestamp of the latest
     * output.
     */
    final MediaCodec.BufferInfo bufferInfo;
    
    /**
     * Set by VideoRenderer.releaseRender; it is volatile so other threads see the change.
     */
    volatile boolean released;

    public Surface surface;
    /**
     * Null until VideoRenderer.prepareRender finishes warming up; while it is null, decoded frames
     * are dropped instead of being rendered to the surface.
     */
    VideoRenderer.RenderState renderState;
    /**
     * Becomes true after the first real output frame; seekTo flushes the codec only after that,
     * and releaseRender clears it.
     */
    volatile boolean hasOutput = false; // dequeue output once
    public final FrameListener frameListener;

    /**
     * Null after releaseRender, and seekTo then does nothing.
     */
    MediaExtractor extractor;

    /**
     * Taken from the track format, otherwise from the metadata value; end of stream and seeks past
     * the end both map to it.
     */
    final long durationUs;
    
    /**
     * True once the codec has emitted its end-of-stream buffer; seekTo and any later normal frame
     * clear it.
     */
    boolean outputEos;
    
    public SurfaceTexture surfaceTexture;
    
    private final int trackIndex;

    /**
     * Key-frame times of a video source; the binary search in decodeFrame relies on them being
     * ascending.
     */
    private final ArrayList<Long> keyTimes = new ArrayList<>();
    /**
     * Half-open key interval [rangeStartUs, rangeEndUs) that holds the latest output frame;
     * VideoRenderer decodes forward without seeking when its target lies inside it.
     */
    long rangeStartUs;
    long rangeEndUs;

    /**
     * Throws if the source cannot be opened, has an unsupported fileFrom value or lacks a track of
     * its media type; for video it may block until the key-frame times are known.
     */
    public VideoDecoder(MediaMetadata mmd) throws Exception {
        this.source = mmd;
        this.frameListener = new FrameListener(this);

        MediaType mediaType = mmd.mediaType;
        extractor = new MediaExtractor();
        switch (mmd.fileFrom) {
            case 0: {
                // When UriCheck.isUri accepts the path, it is parsed as a URI and opened through
                // the ContentResolver, and the descriptor is closed in the finally block whether
                // setDataSource returns or throws.
                if (UriCheck.isUri(mmd.filePath)) {
                    //content
                    Uri uri = Uri.parse(mmd.filePath);
                    ParcelFileDescriptor pfd = AppContext.context.getContentResolver().openFileDescriptor(uri, "r");
                    if (pfd == null) {
                        throw new RuntimeException("???");
                    }
                    try {
                        FileDescriptor fd = pfd.getFileDescriptor();
                        extractor.setDataSource(fd);
                    } finally {
                        pfd.close();
                    }
                } else {
                    extractor.setDataSource(mmd.filePath);
                }
                break;
            }
            case 1: {
                // fileFrom 1 reads from the packaged assets at the descriptor's offset and length;
                // the extractor is released if that fails, and the asset descriptor is closed
                // either way.
                AssetFileDescriptor afd = AssetFiles.instance.openAsset(mmd.filePath);
                try {
                    extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } catch (Exception e) {
                    extractor.release();
                    throw e;
                } finally {
                    afd.close();
                }
                break;
            }
            default: {
                throw new RuntimeException("unsupported.");
            }
        }
        
        // The first track whose MIME type starts with the hint is chosen, for example video/avc
        // for a video source.
        String trackHint = (mediaType == MediaType.AUDIO) ? "audio" : "video";
        int trackIndex = -1;
        for (int i = 0, N = extractor.getTrackCount(); i < N; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith(trackHint)) {
                trackIndex = i;
                break;
            }
        }
        this.trackIndex = trackIndex;
        if (trackIndex < 0) {
            throw new Exception("No track found for " + ((mmd.mediaType == MediaType.AUDIO) ? "audio" : "video"));
        }
        extractor.selectTrack(trackIndex);
        
        format = extractor.getTrackFormat(trackIndex);

        if (format.containsKey(MediaFormat.KEY_DURATION)) {
            durationUs = format.getLong(MediaFormat.KEY_DURATION);
        } else {
            durationUs = mmd.durationS;
        }
        
        //获取关键帧
        if (mmd.mediaType == MediaType.VIDEO && keyTimes.isEmpty()) {
            KeyFrameTimesManager manager = KeyFrameTimesManager.INSTANCE;
            ArrayList<Long> times;
            // A source with no path, or one already in completedSources, gets no key times, and an
            // empty keyTimes turns off range tracking in decodeFrame.
            if (TextUtils.isEmpty(source.filePath)) {
                times = new ArrayList<>();
            } else if (manager.completedSources.contains(source)) {
                times = new ArrayList<>();
            } else if (manager.keyFrameCache.keySet().contains(source)) {
                times = manager.keyFrameCache.get(source);
            } else {
                if (!manager.queue.contains(source) && !manager.pendingSources.contains(source)
                        && !manager.completedSources.contains(source) && !manager.keyFrameCache.keySet().contains(source)
                        && !TextUtils.isEmpty(source.filePath) && !manager.keyFrameCache.keySet().contains(source)) {
                    //加入待处理队列 未运行时启动处理线程
                    if (!manager.running) {
                        // shutdown lets the one queued task run to the end while refusing new
                        // ones, so the worker thread ends once that task returns.
                        ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
                        executor.execute(new RunnableDispatcher(4, manager));
                        executor.shutdown();
                    }
                    manager.queue.add(source);
                }
                //等待处理完成或失败
                synchronized (manager.lock) {
                    // The 300 ms timed wait checks both sets again even if no notify arrives, so
                    // the constructor blocks until the manager either marks the source completed
                    // or caches its times.
                    while (!manager.completedSources.contains(source) && !manager.keyFrameCache.keySet().contains(source)) {
                        try {
                            manager.lock.wait(300L, 0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only a cached entry for a source not marked completed is used, cloned under
                    // the lock; every other outcome leaves keyTimes empty.
                    if (!manager.completedSources.contains(source) && manager.keyFrameCache.keySet().contains(source)) {
                        times = (ArrayList<Long>) manager.keyFrameCache.get(source).clone();
                    } else {
                        times = new ArrayList<>();
                    }
                }
            }
            keyTimes.addAll(times);
            // Decoding starts in the first interval: keys 0, 2_000_000, 4_000_000 give [0,
            // 2_000_000). With one key or none the interval ends at durationUs, and with none it
            // starts at 0.
            rangeStartUs = keyTimes.isEmpty() ? 0L : keyTimes.get(0);

            if (keyTimes.size() < 2) {
                rangeEndUs = durationUs;
            } else {
                rangeEndUs = keyTimes.get(1);
            }
        }
        
        bufferInfo = new MediaCodec.BufferInfo();
        released = false;
    }

    /**
     * Returns true once one frame has been decoded and released, possibly to the surface. Returns
     * false when there is no codec, at end of stream with outputEos set, or when output keeps
     * failing to appear; in that last case outputEos stays false and VideoRenderer treats the
     * result as fatal.
     */
    boolean decodeFrame() {
        if (codec == null) {
            return false;
        }
        
        // Input waits start at 1 ms and grow by 1 ms after every five empty output polls; after 50
        // growths, or 250 empty 3 ms polls, tmoCurr reaches 51_000, exceeds tmo and the method
        // returns false.
        final long tmo = TimeUnit.MILLISECONDS.toMicros(50L);
        long tmoCurr = 1000L;
        retry:
        while (true) {
            //连续获取不到输出的次数
            int continuous = 0;
            while (tmoCurr <= tmo) {
                int inputIndex = codec.dequeueInputBuffer(tmoCurr);
                
                // When no input buffer frees up in time, no sample is fed on this pass and the
                // output is polled anyway.
                if (inputIndex > -1) {
                    // fill inputBuffers[inputBufferIndex] with valid data
                    ByteBuffer buffer = codec.getInputBuffers()[inputIndex];

                    int bytesRead = extractor.readSampleData(buffer, 0);
                    // A negative size means the extractor is past its last sample, so an empty
                    // buffer flagged end-of-stream is queued.
                    if (bytesRead < 0) {
                        codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        if (extractor.getSampleTrackIndex() != trackIndex) {
                            extractor.getSampleTrackIndex();
                        }
                        long timestamp = extractor.getSampleTime();
                        codec.queueInputBuffer(inputIndex, 0, bytesRead, timestamp, 0);
                        extractor.advance();
                    }
                }

                for (; ; ) {
                    // Output is polled for 3 ms at a time; format-change and buffer-change notices
                    // loop back to poll again without counting as misses.
                    int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 3000);
                    if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // no output available yet
                        //连续5次获取不到 输入超时增加1ms后重试
                        if (++continuous >= 5) {
                            tmoCurr = tmoCurr + TimeUnit.MILLISECONDS.toMicros(1L);
                            continue retry;
                        }
                        // With fewer than five misses, control goes back to feed another input
                        // sample before polling again.
                        break;
                    } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // not expected for an decoder
                    } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

                    } else if (outputIndex < 0) {
                        throw new RuntimeException((outputIndex +
                                "unexpected result from dequeueOutputBuffer: "));
                    } else {
                        // At end of stream the position is reported as durationUs, so callers see
                        // the decoder at the end.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            presentationTimeUs = durationUs;
                            outputEos = true;
                            codec.releaseOutputBuffer(outputIndex, false);
                            return false;
                        } else {
                            hasOutput = true;
                            presentationTimeUs = bufferInfo.presentationTimeUs;
                            outputEos = false;
                            // The key interval is located again only when the frame falls outside
                            // the current one, for example after a seek or on crossing into the
                            // next key frame.
                            if (!keyTimes.isEmpty() && (presentationTimeUs < rangeStartUs || presentationTimeUs >= rangeEndUs)) {
                                if (presentationTimeUs < durationUs) {
                                    //在关键帧范围间寻找
                                    int start = 0;
                                    int end = keyTimes.size();
                                    while ((end - start) > 1) {
                                        int middle = (start + end) / 2;
                                        Long middleV = keyTimes.get(middle);
                                        if (presentationTimeUs == middleV) {
                                            start = middle;
                                            end = middle + 1;
                                            break;
                                        } else if (presentationTimeUs < middleV) {
                                            end = middle;
                                            Long prev = keyTimes.get(end - 1);
                                            if (prev <= presentationTimeUs) {
                                                //找到 跳出 [prev,prev+]
                                                start = end - 1;
                                                break;
                                            }
                                        } else if (middle + 1 < keyTimes.size() && presentationTimeUs >= keyTimes.get(middle + 1)) {
                                            start = middle;
                                        } else {
                                            start = middle;
                                            end = middle + 1;
                                            break;
                                        }
                                    }

                                    rangeStartUs = keyTimes.get(start);
                                    // The last interval has no following key, so it runs to
                                    // durationUs.
                                    if (end >= keyTimes.size()) {
                                        rangeEndUs = durationUs;
                                    } else {
                                        rangeEndUs = keyTimes.get(end);
                                    }
                                } else {
                                    //超过尾部了
                                    if (keyTimes.size() < 2) {
                                        rangeStartUs = keyTimes.get(0);
                                    } else {
                                        rangeStartUs = keyTimes.get(keyTimes.size() - 2);
                                    }
                                    rangeEndUs = durationUs;
                                }
                            }

                            boolean render = false;

                            // awaitingFrame is raised under the renderer's lock before the buffer
                            // is released to the surface, so FrameListener cannot clear it first
                            // and have the clear lost; renderFrame then waits on that lock until
                            // the frame arrives.
                            if (renderState != null) {
                                ByteBuffer buffer = codec.getOutputBuffers()[outputIndex];

                                synchronized (renderState.renderer.lock) {
                                    render = true;
                                    renderState.renderer.awaitingFrame = true;
                                }
                            }

                            // Passing true sends the frame to the surface, while false just drops
                            // it.
                            codec.releaseOutputBuffer(outputIndex, render);
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Moves the extractor to the sync sample at or before targetTimeUs, clamped to durationUs, and
     * stores that sample's time in presentationTimeUs; with keys every 2_000_000, a target of
     * 3_500_000 gives 2_000_000.
     */
    void seekTo(long targetTimeUs) {
        if (codec == null || extractor == null) {
            //stopped
            return;
        }
        
        if (targetTimeUs > durationUs) {
            targetTimeUs = durationUs;
        }

        extractor.seekTo(targetTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        
        try {
            // Flushing discards the codec's pending input and output so no frame from before the
            // seek comes out; it is skipped until the codec has produced output.
            if (hasOutput) codec.flush();
        } catch (Exception e) {
            Log.e(TAG, "seekTo: ", e);
        }
        
        try {
            // getSampleTime returns -1 when no sample is left, and VideoRenderer answers that by
            // seeking earlier.
            presentationTimeUs = extractor.getSampleTime();
        } catch (Exception e) {
            Log.e(TAG, "seekTo: ", e);
            presentationTimeUs = targetTimeUs;
        }
        
        outputEos = false;
    }

    /**
     * Creates a decoder for the track's MIME type whose output target is surface as set at call
     * time. The width and height written into the shared format are the first sizes, counting up
     * from 100x100, that configure and start both accept.
     */
    void createCodec() throws Exception {
        String mime = format.getString(MediaFormat.KEY_MIME);
        codec = MediaCodec.createDecoderByType(mime);
        //配置失败时宽高逐次加1重试 直到宽度达到2000
        int wtry = 100;
        int htry = 100;
        Exception ise = null;

        while (wtry < 2000) {
            format.setInteger(MediaFormat.KEY_WIDTH, wtry);
            format.setInteger(MediaFormat.KEY_HEIGHT, htry);
            try {
                codec.configure(format, surface, null, 0);
                codec.start();
            } catch (Exception e) {
                ise = e;
                wtry++;
                htry++;
                continue;
            }
            Log.e("decoder init", "decoder W:" + wtry);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
        // If every size up to 1999x1999 fails, the last configure or start exception is rethrown.
        throw ise;
    }

    @Override
    public String toString() {
        return "BaseDecoder{" +
                "decoder=" + codec +
                ", outputEOS=" + outputEos +
                ", released=" + released +
                '}';
    }
}
