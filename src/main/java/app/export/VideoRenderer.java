/*
 * Decodes a video source into a cache of GPU frame buffers and draws the frame matching each
 * target time into an export target. prepareRender sizes the cache from free heap, builds the GL
 * programs and a VideoDecoder, runs setup on a dedicated HandlerThread and decodes a warm-up
 * frame. renderFrame maps the target time through toSourceTime and draws from the cache when it
 * covers that time. Otherwise it seeks or decodes forward, waiting under lock for FrameListener
 * after each frame before copying the OES texture into a slot. releaseRender frees the decoder,
 * the textures and the thread.
 */
package app.export;

import app.egl.EglCore;
import app.filter3.OesTextureFilter;
import app.filter3.Texture2DFilter;
import app.gl.BindTarget;
import app.gl.ExternalTexture;
import app.gl.FrameBuffer;
import app.gl.GlMatrix;
import app.media.metadata.MediaMetadata;
import media.metadata.MediaType;
import com.prilaren.vavcomposition.export.ExportConfig;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.nio.Buffer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

public class VideoRenderer implements ExportFrameRenderer {
    private static final String TAG = "VideoRenderer";

    /**
     * One cache slot; a timeUs of Long.MAX_VALUE marks it empty.
     */
    static class FrameSlot {
        //帧缓冲
        FrameBuffer texture;
        //时间戳 微秒
        long timeUs = Long.MAX_VALUE;
        //是否是源视频的最后一帧
        boolean lastFrame = false;
        //是否是源视频的第一帧
        boolean firstFrame = false;

        @Override
        public String toString() {
            return "VFrame{" +
                    ", srcTimeUs=" + timeUs +
                    ", srcFirstFrame=" + firstFrame +
                    ", srcLastFrame=" + lastFrame +
                    '}';
        }
    }

    /**
     * Monitor shared with VideoDecoder and FrameListener through RenderState; it guards
     * awaitingFrame.
     */
    final int[] lock = new int[0];
    /**
     * Slots in decode order, the first validCount holding frames; drawFrame's binary search relies
     * on their timestamps ascending, and empty slots keep their textures for reuse.
     */
    final LinkedList<FrameSlot> frames;
    public final ExternalTexture blitter;
    
    final TimeComparator frameComparator = new TimeComparator();
    /**
     * Reused as the search probe so drawFrame allocates nothing per call.
     */
    final FrameSlot searchKey = new FrameSlot();

    final MediaMetadata config;
    
    int width, height;
    /**
     * Number of leading slots in frames that hold decoded frames.
     */
    int validCount;
    private HandlerThread renderThread;
    public VideoDecoder decoder;
    
    /**
     * Timestamp of the warm-up frame decoded after seeking to 0; slots with this time are flagged
     * firstFrame.
     */
    long firstFrameUs;

    final OesTextureFilter textureProgram;
    final Texture2DFilter outputProgram;
    
    /**
     * Raised by VideoDecoder before a frame goes to the surface and cleared by FrameListener; it
     * is read and written only under lock.
     */
    boolean awaitingFrame;

    int maxBufferSize;

    /**
     * Milliseconds spent filling the cache and drawing from it, logged by releaseRender.
     */
    private long fillTime;
    private long renderTime;

    public VideoRenderer(MediaMetadata mmd) {
        if (mmd == null || mmd.mediaType != MediaType.VIDEO) {
            throw new IllegalArgumentException("mmd->" + mmd);
        }
        
        this.config = mmd;
        
        this.textureProgram = new OesTextureFilter();
        this.outputProgram = new Texture2DFilter();
        this.blitter = new ExternalTexture();
        this.frames = new LinkedList<>();
    }

    /**
     * Stops and releases the codec, the extractor and the decoder's surfaces, deletes the GL
     * programs and every slot's texture, resets the slots and quits the render thread; the GL
     * calls need the GL context current.
     */
    @Override
    public void releaseRender() {
        GLES20.glUseProgram(0);
        textureProgram.destroy();
        
        if (decoder != null) {
            decoder.released = true;
            if (decoder.surfaceTexture != null) {
                decoder.surfaceTexture.release();
                decoder.surfaceTexture = null;
            }
            if (decoder.surface != null) {
                decoder.surface.release();
                decoder.surface = null;
            }
            decoder.hasOutput = false;
            if (decoder.codec != null) {
                // stop and release are tried separately, so a failing stop still lets release run.
                try {
                    decoder.codec.stop();
                } catch (Exception e) {
                    Log.e(VideoDecoder.TAG, "release: ", e);
                }
                try {
                    decoder.codec.release();
                } catch (Exception e) {
                    Log.e(VideoDecoder.TAG, "release: ", e);
                }
                decoder.codec = null;
            }
            try {
                if (decoder.extractor != null) {
                    decoder.extractor.release();
                }
            } catch (Exception e) {
                Log.e(VideoDecoder.TAG, "release: ", e);
            } finally {
                decoder.extractor = null;
            }
            decoder = null;
        }
        
        blitter.deleteTexture();
        
        GLES20.glUseProgram(0);
        outputProgram.destroy();
        
        for (FrameSlot frame : frames) {
            if (frame.texture != null) {
                frame.texture.detachColor().deleteTexture();
                frame.texture.destroy();
                frame.texture = null;
            }
            frame.timeUs = Long.MAX_VALUE;
            frame.lastFrame = false;
            frame.firstFrame = false;
        }
        
        if (renderThread != null) {
            renderThread.quitSafely();
            renderThread = null;
        }

        // The summed milliseconds are printed as a clock time in GMT; for example, 83_456 ms shows
        // as 00:01:23.456.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date date = new Date();
        date.setTime(fillTime);
        String v1 = sdf.format(date);
        date.setTime(renderTime);
        String v2 = sdf.format(date);
        Log.e(TAG, "DEBUG_TIME_OVERHEAD: fillBefore->" + v1 + " renderFrameCostStr->" + v2);
    }

    /**
     * @param ctx 无用
     */
    @Override
    public void prepareRender(EglCore ctx, ExportConfig params, int width, int height) {
        //计算最大缓存
        long memPer = width * height * 4;
        // Free heap is the maximum heap minus the part in use, and memPer counts four bytes for
        // each RGBA pixel.
        Runtime runtime = Runtime.getRuntime();
        long maxAvai = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        // Slot count is the estimated free heap divided by the frame size, at least one; 200 MB
        // free at 1920x1080 gives 25 slots.
        maxBufferSize = (int) Math.max(1, maxAvai / memPer);
        Log.e(TAG, "init: maxBufferSize->" + maxBufferSize + " memPer->" + memPer + " maxAvai->" + maxAvai);

        // Slots from an earlier preparation are dropped before the list is refilled with
        // maxBufferSize empty slots.
        frames.clear();
        Supplier<FrameSlot> factory = FrameSlot::new;
        // A negative count is rejected.
        if (frames == null || !frames.isEmpty() || maxBufferSize < 0) {
            throw new IllegalArgumentException("list->" + frames + " count->" + maxBufferSize + " factory->" + factory);
        }
        for (int i = 0; i < maxBufferSize; i++) {
            frames.add(factory.get());
        }
        
        // Both programs use the full output size as viewport; width and height also decide when a
        // slot's frame buffer must be created again.
        textureProgram.init();
        textureProgram.setViewport(0, 0, width, height);
        
        this.width = width;
        this.height = height;
        
        blitter.init(null);
        
        outputProgram.init();
        outputProgram.setViewport(0, 0, width, height);
        
        try {
            // The decoder constructor may block while key-frame times are computed.
            decoder = new VideoDecoder(config);

            renderThread = new HandlerThread("VideoRenderer st");
            renderThread.start();
            Handler renderHandler = new Handler(renderThread.getLooper());
            CountDownLatch latch = new CountDownLatch(1);
            Exception[] err = new Exception[1];
            //在渲染线程中执行初始化 出错时写入err 完成后通过latch通知
            renderHandler.post(new RenderThreadTask(1, err, this, latch));
            // The calling thread blocks until the posted task counts the latch down; a recorded
            // error is rethrown and then wrapped in a RuntimeException.
            latch.await();
            if (err[0] != null) {
                throw err[0];
            }

            //解码预热
            decoder.createCodec();
            decoder.seekTo(0);
            if (decoder.decodeFrame()) {
                firstFrameUs = decoder.presentationTimeUs;
            } else {
                firstFrameUs = 0;
            }
            // From here on, each decoded frame goes to the surface, and renderFrame waits for it.
            decoder.renderState = new RenderState();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        fillTime = 0;
        renderTime = 0;
    }

    /**
     * 目标时间转换为source时间戳
     *
     * @return source时间戳
     */
    public long toSourceTime(long targetTimeUs) {
        // Identity mapping; ReversedVideoRenderer overrides it.
        return targetTimeUs;
    }

    /**
     * Draws the cached frame at or nearest before the source time into output, decoding into the
     * cache first when needed; it issues GL calls and updates the SurfaceTexture, so the GL
     * context must be current.
     */
    @Override
    public final void renderFrame(ExportConfig ctx, FrameBuffer output, long targetTimeUs) {
        //获取帧
        long srcTimeUs = toSourceTime(targetTimeUs);
        
        if (validCount > 0) {
            // The cache covers the time when it lies between the first and last cached timestamps,
            // after a last frame flagged as the source's end, or before a frame flagged as the
            // source's first; cached 0 to 66_666 with target 40_000 is served directly.
            if (srcTimeUs >= frames.get(0).timeUs && srcTimeUs <= frames.get(validCount - 1).timeUs ||
                srcTimeUs > frames.get(validCount - 1).timeUs && frames.get(validCount - 1).lastFrame ||
                srcTimeUs < frames.get(0).timeUs && frames.get(0).firstFrame) {
                //缓存中已有所需的帧
                long start = System.currentTimeMillis();
                drawFrame(output, srcTimeUs);
                renderTime += System.currentTimeMillis() - start;
                return;
            }
        }
        
        long start = System.currentTimeMillis();
        if (validCount > 0) {
            // Every cached frame except the newest is emptied.
            for (int i = 0; i < validCount - 1; i++) {
                FrameSlot frame = frames.get(i);
                frame.timeUs = Long.MAX_VALUE;
                frame.lastFrame = false;
                frame.firstFrame = false;
            }
            
            // The newest frame moves to slot 0 so a target between it and the next decoded frame
            // can still be drawn: with kept 100_000, next 133_333 and target 120_000, the kept
            // frame is drawn.
            Collections.swap(frames, 0, validCount - 1); // keep 1 frame for possible accuracy decod
            validCount = 1;
        }
        
        //检查是否有效范围
        if (srcTimeUs > decoder.presentationTimeUs && srcTimeUs <= decoder.rangeEndUs) {
            // ignore current frames
        } else {
            // A seek may decode frames earlier than the kept one, so it is emptied as well.
            if (validCount > 0) {
                FrameSlot kept = frames.get(0);
                kept.timeUs = Long.MAX_VALUE;
                kept.lastFrame = false;
                kept.firstFrame = false;
                validCount = 0;
            }
            //to frame of targetTime
            decoder.seekTo(srcTimeUs);
            //seek后时间戳无效时 每次向前错位1ms再seek 尝试回退到前一个sync帧
            if (decoder.presentationTimeUs < 0) {
                // If seeking to 9_990_000 leaves -1, the loop tries 9_989_000, then 9_988_000 and
                // so on until the timestamp is valid or t drops below 0.
                long t = srcTimeUs;
                while (t >= 0 && decoder.presentationTimeUs < 0) {
                    t -= 1000;
                    decoder.seekTo(t);
                }
            }
        }
        
        //解码到指定的帧
        long framePtsUs;
        // Each pass decodes and caches one frame, stopping at the first frame at or after
        // srcTimeUs or at end of stream.
        do {
            //解码一帧 输出到surface后onFrameAvailable会异步回调
            boolean hasFrame = decoder.decodeFrame();

            //视频渲染完成 和 解码完成在不同的线程中  使用 awaitingFrame 同步
            synchronized (lock) {
                while (awaitingFrame) {
                    try {
                        //等待onFrameAvailable
                        lock.wait();
                    } catch (InterruptedException e) {
                        Log.e(TAG, "onFrameDecoded: ", e);
                        throw new RuntimeException(e);
                    }
                }
            }

            // No frame without end of stream means decodeFrame gave up or has no codec, which is
            // treated as fatal.
            if (!hasFrame) {
                if (!decoder.outputEos) {
                    throw new RuntimeException();
                } else {
                    //mark last frame
                    if (validCount > 0) {
                        frames.get(validCount - 1).lastFrame = true;
                    }
                    break;
                }
            } else {
                //得到一帧视频 进行保存 decoder.presentationTimeUs实际上是解码后的时间戳
                framePtsUs = decoder.presentationTimeUs;
                // updateTexImage latches the newest surface frame into the OES texture, which is
                // why the wait above must finish first.
                decoder.surfaceTexture.updateTexImage();
                //更新OES纹理的变换矩阵
                GlMatrix texMatrix = textureProgram.textureMatrix;
                SurfaceTexture surfaceTexture = decoder.surfaceTexture;
                if (surfaceTexture != null) {
                    float[] values = texMatrix.matrix;
                    surfaceTexture.getTransformMatrix(values);
                    ((Buffer) texMatrix.matrixBuffer.put(values)).position(0);
                }

                //缓存已满 移除第一帧到后面(重新利用)
                if (validCount >= maxBufferSize) {
                    FrameSlot first = frames.remove(0);
                    first.timeUs = Long.MAX_VALUE;
                    first.lastFrame = false;
                    first.firstFrame = false;
                    frames.add(first); //reuse
                    validCount--;
                }

                FrameSlot frame = frames.get(validCount);
                //没有帧缓冲或尺寸不一致时重新创建
                if (frame.texture == null || frame.texture.getWidth() != width || frame.texture.getHeight() != height) {
                    if (frame.texture != null) {
                        frame.texture.detachColor().deleteTexture();
                        frame.texture.destroy();
                        frame.texture = null;
                    }
                    FrameBuffer fb = FrameBuffer.createWithTexAttached(width, height);
                    frame.texture = fb;
                    if (fb == null || !fb.isInitialized()) {
                        throw new RuntimeException("???");
                    }
                }

                //将OES纹理绘制到帧缓冲
                textureProgram.useProgram();
                textureProgram.bindTexture(blitter);
                textureProgram.draw(frame.texture);
                GLES20.glUseProgram(0);
                
                frame.timeUs = framePtsUs;
                // Only a frame whose timestamp equals the warm-up frame's is flagged firstFrame,
                // so earlier targets can be served from the cache.
                if (framePtsUs == firstFrameUs) {
                    frame.firstFrame = true;
                }
                validCount++;
            }
        } while (framePtsUs < srcTimeUs);
        fillTime += System.currentTimeMillis() - start;
        
        start = System.currentTimeMillis();
        //绘制给定的帧到 output
        drawFrame(output, srcTimeUs);
        renderTime += System.currentTimeMillis() - start;
    }

    /**
     * Draws the cached frame for targetTimeUs into target. Without an exact match,
     * Collections.binarySearch returns -(insertion point) - 1, which maps to the slot before the
     * insertion point, or to slot 0 when the insertion point is 0. For example, cached 0, 33_333,
     * 66_666 with target 50_000 gives -3, then 3, then slot 1, which holds 33_333.
     */
    public void drawFrame(BindTarget target, long targetTimeUs) {
        searchKey.timeUs = targetTimeUs;
        int index = Collections.binarySearch(frames, searchKey, frameComparator);
        if (index < 0) {
            index = -index;
            index = index - 1 == 0 ? 0 : index - 2;
        }
        
        outputProgram.useProgram();
        outputProgram.bindTexture(frames.get(index).texture.colorAttachment);
        outputProgram.draw(target);
        GLES20.glUseProgram(0);
    }

    //解码器回调时用于找到渲染器及其同步锁
    class RenderState {
        final AtomicInteger count = new AtomicInteger(0);
        final VideoRenderer renderer = VideoRenderer.this;
    }
}
