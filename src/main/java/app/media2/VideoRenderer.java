/*
 * Renders a video asset into export frame buffers at requested times, keeping a time-ordered
 * window of recently decoded frames as GPU textures. init must run first: it sizes the slot list
 * from free heap, sets up the GL filters and creates the decoder, whose setup runs on a dedicated
 * HandlerThread. renderFrame draws straight from the window when it covers the target; otherwise
 * it seeks or decodes forward, copying each frame into a slot until one reaches the target.
 * drawFrame then draws the latest slot at or before that time. release frees the decoder, GL
 * objects and thread and logs the time spent filling and drawing.
 */
package app.media2;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.gl.FrameBuffer;
import app.gl.FrameBufferHandle;
import app.gl.Texture;
import app.gl.filter2.AntiAliasedFilter;
import app.gl.filter2.OesAntiAliasedFilter;
import com.applovin.exoplayer2.t0_2;
import com.prilaren.vavcomposition.export.ExportTask;
import fg.EglCore;
import adcache.TaskRunnable;
import app.media.metadata.MediaMetadata;
import media.metadata.MediaType;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoRenderer implements VideoSink {
    /**
     * Fixed by init. bufferCount counts the leading slots that hold decoded frames, which are kept
     * in ascending timestamp order.
     */
    public int maxBufferSize;
    public int bufferCount;

    public final MediaMetadata mediaItem;
    public HandlerThread decodeThread;
    public BaseDecoder decoder;
    public final Texture frameBuffer;
    public final OesAntiAliasedFilter textureRenderer;
    public final AntiAliasedFilter frameRenderer;
    public int width;
    public int height;
    public long fillTimeTotalMs;
    public long renderTimeTotalMs;
    /**
     * An empty array used only as the monitor for paused; FrameAvailableListener locks it too.
     */
    public final int[] slotLock;
    /**
     * A reusable search key for the binary search in drawFrame.
     */
    public final FrameSlot probeSlot;
    /**
     * Slots past bufferCount hold Long.MAX_VALUE timestamps, so the whole list stays sorted for
     * binarySearch.
     */
    public final LinkedList<FrameSlot> slots;
    /**
     * Time of the first frame decoded in init; slots decoded at this time are flagged firstFrame.
     */
    public long firstFrameTimeUs;
    /**
     * While true, renderFrame blocks after each decode until FrameAvailableListener clears it.
     */
    public boolean paused;

    public VideoRenderer(MediaMetadata mmd) {
        slotLock = new int[0];
        probeSlot = new FrameSlot();
        if (mmd == null || mmd.mediaType != MediaType.VIDEO) {
            throw new IllegalArgumentException("mmd->" + mmd);
        }
        this.mediaItem = mmd;
        textureRenderer = new OesAntiAliasedFilter();
        frameRenderer = new AntiAliasedFilter();
        frameBuffer = new Texture();
        slots = new LinkedList<>();
    }

    @Override
    public final void renderFrame(ExportTask task, FrameBufferHandle dstBuffer, long targetTimeUs) {
        targetTimeUs = adjustTime(targetTimeUs);
        // Hit example: with frames buffered at 0, 33333 and 66666 us, a target of 50000 lies
        // inside and is drawn directly. A target past the last frame counts only once that frame
        // is marked lastFrame, and one before the first only when slot 0 holds the first frame.
        boolean hit = bufferCount > 0
                && (targetTimeUs >= slots.get(0).timestampUs && targetTimeUs <= slots.get(bufferCount - 1).timestampUs
                || targetTimeUs > slots.get(bufferCount - 1).timestampUs && slots.get(bufferCount - 1).lastFrame
                || targetTimeUs < slots.get(0).timestampUs && slots.get(0).firstFrame);

        if (!hit) {
            long fillBefore = System.currentTimeMillis();

            // fill from current to target

            if (bufferCount > 0) {
                // keep only the newest buffered frame, moved to the front
                for (int i = 0; i < bufferCount - 1; i++) {
                    slots.get(i).reset();
                }
                // The swap keeps the reset slots, now at Long.MAX_VALUE, after the kept frame, so
                // the order holds.
                Collections.swap(slots, 0, bufferCount - 1);
                bufferCount = 1;
            }

            BaseDecoder decoder = this.decoder;
            // seek only when the target is not ahead of the decoder within its current range
            if (targetTimeUs > decoder.currentTimeUs
                    && targetTimeUs <= decoder.rangeEndUs) {
                // keep decoding from the current position
            } else {
                if (bufferCount > 0) {
                    // the retained frame may be later than the frames decoded after the seek
                    slots.get(0).reset();
                    bufferCount = 0;
                }
                decoder.seekTo(targetTimeUs);
                // the seek may leave a negative timestamp; step back until it doesn't
                if (this.decoder.currentTimeUs < 0) {
                    long timeBack = targetTimeUs;
                    // Each step moves 1000 us earlier; the loop ends at a non-negative decoder
                    // time or once timeBack drops below 0.
                    while (timeBack >= 0) {
                        if (this.decoder.currentTimeUs >= 0) {
                            break;
                        }
                        timeBack -= 1000;
                        this.decoder.seekTo(timeBack);
                    }
                }
            }

            for (; ; ) {
                // false with outputEOS set means the stream ended; false otherwise is treated as
                // an error.
                boolean gotFrame = decoder.decodeNext();

                // Waits on slotLock until paused is false; an interrupt is rethrown as a
                // RuntimeException.
                synchronized (slotLock) {
                    while (paused) {
                        try {
                            slotLock.wait();
                        } catch (InterruptedException e) {
                            Log.e("VideoRenderer", "onFrameDecoded: ", e);
                            throw new RuntimeException(e);
                        }
                    }
                }

                if (!gotFrame) {
                    if (decoder.outputEOS) {
                        // mark the last frame so later times reuse it
                        if (bufferCount > 0) {
                            slots.get(bufferCount - 1).lastFrame = true;
                        }
                        break;
                    }
                    throw new RuntimeException();
                }
                long decodedTimeUs = decoder.currentTimeUs;

                // Latches the newest decoded image into the SurfaceTexture and copies its
                // transform into the OES filter before drawing.
                decoder.surfaceTexture.updateTexImage();
                textureRenderer.oesTransform.update(decoder.surfaceTexture);

                // The earliest slot is recycled to the tail so the timestamp order holds.
                if (bufferCount >= maxBufferSize) {
                    // buffer full: recycle the earliest slot
                    FrameSlot first = slots.remove(0);
                    first.reset();
                    slots.add(first);
                    bufferCount--;
                }

                FrameSlot slot = slots.get(bufferCount);
                int desiredWidth = width;
                int desiredHeight = height;
                // The slot's framebuffer is reused unless it is missing or differs from the output
                // size, in which case it is rebuilt; a failed rebuild is fatal.
                if (slot.texture == null
                        || slot.texture.getWidth() != desiredWidth
                        || slot.texture.getHeight() != desiredHeight) {
                    if (slot.texture != null) {
                        FrameBuffer.destroyFrameBuffer(slot.texture);
                        slot.texture = null;
                    }
                    slot.texture = FrameBuffer.createWithTexAttached(desiredWidth, desiredHeight);
                    if (slot.texture == null || !slot.texture.isInitialized()) {
                        throw new RuntimeException("???");
                    }
                }

                textureRenderer.use();
                textureRenderer.setInput(frameBuffer);
                textureRenderer.drawTo(slot.texture);
                GLES20.glUseProgram(0);

                slot.timestampUs = decodedTimeUs;

                if (decodedTimeUs == firstFrameTimeUs) {
                    slot.firstFrame = true;
                }
                bufferCount++;

                // Decoding stops at the first frame at or after the target; drawFrame then picks
                // the frame at or before it from the window.
                if (decodedTimeUs >= targetTimeUs) {
                    break;
                }
            }
            // Totals accumulate across calls and are reported in release.
            fillTimeTotalMs += System.currentTimeMillis() - fillBefore;
            long renderFrameBefore = System.currentTimeMillis();
            drawFrame(dstBuffer, targetTimeUs);
            renderTimeTotalMs += System.currentTimeMillis() - renderFrameBefore;
        } else {
            long renderFrameBefore = System.currentTimeMillis();
            drawFrame(dstBuffer, targetTimeUs);
            renderTimeTotalMs += System.currentTimeMillis() - renderFrameBefore;
        }
    }

    @Override
    public void init(EglCore graphicContext,
                     ExportTask task, int desiredWidth, int desiredHeight) {
        // set up a maximum number of slots
        long averageFrameMemory = desiredWidth * desiredHeight * 4;
        Runtime runtime = Runtime.getRuntime();
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        // Headroom is max heap minus used heap, not just freeMemory, since the heap can still
        // grow.
        long maxAvailable = runtime.maxMemory() - usedMemory;
        // E.g. 209,715,200 bytes available / 8,294,400 gives 25 slots; at least one.
        maxBufferSize = (int) Math.max(1, maxAvailable / averageFrameMemory);

        Log.e("VideoRenderer", "init: " +
                "maxBufferSize->" + maxBufferSize + " memPer->" + averageFrameMemory + " maxAvai->" + maxAvailable);
        slots.clear();
        LinkedList<FrameSlot> list = slots;
        int count = maxBufferSize;
        t0_2 factory = t0_2.g;
        if (list == null || !list.isEmpty() || count < 0) {
            throw new IllegalArgumentException("list->" + list + " count->" + count + " factory->" + factory);
        }
        // Every slot starts reset, with no texture; framebuffers are made on first use in
        // renderFrame.
        for (int i = 0; i < count; i++) {
            list.add(new FrameSlot());
        }
        textureRenderer.init();
        textureRenderer.setViewport(0, 0, desiredWidth, desiredHeight);
        width = desiredWidth;
        height = desiredHeight;

        frameBuffer.init(null);

        frameRenderer.init();
        frameRenderer.setViewport(0, 0, width, height);

        try {
            decoder = new BaseDecoder(mediaItem);
            decodeThread = new HandlerThread("VideoRenderer st");
            decodeThread.start();

            // run the setup on the decode thread and wait for it
            Handler handler = new Handler(decodeThread.getLooper());
            final CountDownLatch latch = new CountDownLatch(1);
            // The task stores any setup exception here, and it is rethrown on this thread once the
            // latch opens.
            Exception[] res = {null};
            handler.post(new TaskRunnable(this, latch, res, 1));
            latch.await();
            if (res[0] != null) {
                throw res[0];
            }
            decoder.start();
            decoder.seekTo(0);
            // Decoding one frame from 0 records the first frame's time; with no frame it is taken
            // as 0.
            if (!decoder.decodeNext()) {
                firstFrameTimeUs = 0;
            } else {
                firstFrameTimeUs = decoder.currentTimeUs;
            }
            // The listener is set only now, so frame callbacks during the setup decode wake
            // nothing.
            decoder.listener = new FrameCallback();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        fillTimeTotalMs = 0L;
        renderTimeTotalMs = 0L;
    }

    /**
     * Identity here; renderFrame passes each target through it first, so a subclass can remap
     * times.
     */
    public long adjustTime(final long targetTimeUs) {
        return targetTimeUs;
    }

    /**
     * Lets FrameAvailableListener reach the renderer to wake through outer.
     */
    protected class FrameCallback implements BaseDecoder.DecoderCallback {
        final VideoRenderer outer = VideoRenderer.this;

        {
            new AtomicInteger(0);
        }
    }

    public void drawFrame(FrameBufferHandle frameBuffer, long targetTimeUs) {
        probeSlot.timestampUs = targetTimeUs;
        // Example with slots at 0, 33333 and 66666 and the rest at Long.MAX_VALUE: 50000 is not
        // found, and insertion point 2 becomes slot 1 (33333); a target before 0 uses slot 0, and
        // an exact match uses that slot.
        int match = Collections.binarySearch(slots, probeSlot, FrameTimeComparator.instance);
        if (match < 0) {
            match = -match - 1;
            if (match == 0) {
                match = 0;
            } else {
                match = match - 1;
            }
        }
        FrameSlot matchedSlot = slots.get(match);
        frameRenderer.use();
        frameRenderer.setInput(matchedSlot.texture.colorAttachment);
        frameRenderer.drawTo(frameBuffer);
        GLES20.glUseProgram(0);
    }

    @Override
    public void release() {
        GLES20.glUseProgram(0);
        textureRenderer.destroy();
        if (decoder != null) {
            // Marks the decoder released before tearing down its surfaces, codec and extractor.
            decoder.released = true;
            if (decoder.surfaceTexture != null) {
                decoder.surfaceTexture.release();
                decoder.surfaceTexture = null;
            }
            if (decoder.outputSurface != null) {
                decoder.outputSurface.release();
                decoder.outputSurface = null;
            }
            decoder.hasOutput = false;
            if (decoder.codec != null) {
                // stop and release are tried separately and only logged, so a failing stop still
                // lets release and the rest of the teardown run.
                try {
                    decoder.codec.stop();
                } catch (Exception e) {
                    Log.e("BaseDecoder", "release: ", e);
                }
                try {
                    decoder.codec.release();
                } catch (Exception e) {
                    Log.e("BaseDecoder", "release: ", e);
                }
                decoder.codec = null;
            }
            try {
                if (decoder.extractor != null) {
                    decoder.extractor.release();
                }
            } catch (Exception e) {
                Log.e("BaseDecoder", "release: ", e);
            } finally {
                decoder.extractor = null;
            }
            decoder = null;
        }
        frameBuffer.destroy();
        GLES20.glUseProgram(0);
        frameRenderer.destroy();
        // Each slot's framebuffer is destroyed and its fields reset; the slots stay in the list.
        for (FrameSlot slot : slots) {
            if (slot.texture != null) {
                FrameBuffer.destroyFrameBuffer(slot.texture);
                slot.texture = null;
            }
            slot.reset();
        }
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
        }

        // The totals are milliseconds shown as a clock time in GMT, so 83,500 ms prints as
        // 00:01:23.500.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        date.setTime(fillTimeTotalMs);
        String fillTimeStr = timeFormat.format(date);
        date.setTime(renderTimeTotalMs);
        String renderFrameStr = timeFormat.format(date);
        Log.e("VideoRenderer", "DEBUG_TIME_OVERHEAD: fillBefore->" + fillTimeStr + " renderFrameCostStr->" + renderFrameStr);
    }

    /**
     * One buffered frame: its framebuffer, its source time, and whether it is the stream's first
     * or last frame.
     */
    public static final class FrameSlot {
        public FrameBuffer texture;
        public long timestampUs;
        public boolean firstFrame;
        public boolean lastFrame;

        public FrameSlot() {
            reset();
        }

        public final void reset() {
            // Long.MAX_VALUE makes an empty slot sort after every decoded frame.
            this.timestampUs = Long.MAX_VALUE;
            this.lastFrame = false;
            this.firstFrame = false;
        }

        @Override
        public final String toString() {
            return "VFrame{" +
                    ", srcTimeUs=" + timestampUs +
                    ", srcFirstFrame=" + firstFrame +
                    ", srcLastFrame=" + lastFrame +
                    '}';
        }
    }
}
