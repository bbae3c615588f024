/*
 * Drives an offscreen OpenGL video export. A render task fills a ring of FrameSlot textures, the
 * drain methods move encoder output into a MediaMuxer, and sample timestamps and errors are handed
 * to the single callbackExecutor thread. Callers use configure, then start, then either
 * requestStop, which ends gracefully at the next frame, or cancel, which stops at once with error
 * 1001; destroy is allowed only while idle. The lifecycle lives in state, guarded by stateLock.
 * frameLock and its two conditions guard writeIndex and readIndex, while lockObject and finishLock
 * are polled monitors for drain completion and render-thread exit. The muxer starts only after
 * every expected track has been added, which formatReady records.
 */
package app.export;

import android.content.Context;
import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;
import android.view.Surface;

import app.core.AppContext;
import app.egl.EglCore;
import gl.util.GlUtil;
import audio.AudioConfig;
import app.filter3.Texture2DFilter;
import app.gl.FrameBuffer;
import app.gl.GlTexture;
import app.gl.Texture2D;
import app.player.ActionTask;
import app.media2.EndCause;
import app.media2.ExportListener;

import com.prilaren.vavcomposition.export.ExportConfig;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class GLVideoExporter {
    /**
     * True when the device reports OpenGL ES 3.2 or newer; in that case FrameSlot.flushFrame uses
     * a fence, and otherwise it uses glFinish.
     */
    public static final boolean fenceSyncSupported;
    public volatile MediaCodec audioEncoder;
    public MediaCodec.BufferInfo audioBufferInfo;
    public int audioState;
    /**
     * Stays -1 until the audio encoder's output format has been added as a muxer track;
     * videoTrackIndex works the same way for video.
     */
    public int audioTrackIndex = -1;
    public ByteBuffer[] audioOutputBuffers = null;
    /**
     * Monitor for state and errored; the empty array serves only as the lock object.
     */
    public final int[] stateLock = new int[0];
    // 0 idle, 1 running, 2 stopped, 3 abandoned
    public volatile int state = 0;
    // set once the muxer has been started
    public boolean formatReady = false;
    public volatile boolean audioStopped;
    public volatile boolean outputDone;
    /**
     * Monitor on which releaseEncoderAndMuxer and awaitOutputDone poll videoDrained and outputDone
     * every 10 ms.
     */
    public final int[] lockObject = new int[0];
    public ExportFrameRenderer callback;
    public ExportConfig exportConfig;
    public AudioConfig encoderHelper;
    public final EglCore eglCore;
    public final EglCore sharedEglCore;
    public EGLSurface eglSurface;
    public EGLSurface displaySurface;
    public ExportListener progressListener;
    public final ExecutorService callbackExecutor;
    public final ExecutorService glExecutor;
    public final ExecutorService auxGlExecutor;
    public final ExecutorService drainExecutor;
    public final ExecutorService muxExecutor;
    public Future<?> renderFuture;
    public Future<?> drainFuture;
    public Future<?> muxFuture;
    public Future<?> videoDrainFuture;
    public Surface inputSurface;
    public volatile MediaCodec videoEncoder;
    public MediaCodec.BufferInfo videoBufferInfo;
    public int videoTrackIndex = -1;

    public ByteBuffer[] videoOutputBuffers = null;
    public MediaMuxer muxer;
    public final Texture2DFilter blitter = new Texture2DFilter();
    /**
     * The render task polls this every 100 ms and starts rendering only once it is set.
     */
    public volatile boolean ready;
    public volatile boolean errored;
    public volatile boolean videoDrained;
    public volatile boolean stopping;
    /**
     * Set by requestStop; the render task then marks the frame it is about to draw as the last
     * one.
     */
    public volatile boolean stopRequested;
    /**
     * Set under finishLock when the render task exits by any path; releaseEglAndSurface waits for
     * it.
     */
    public volatile boolean threadFinished;
    public FrameSource frameRenderer;
    public final ArrayList<FrameSlot> frameSlots = new ArrayList<>();
    /**
     * Ring size used for the index arithmetic. The constructor creates this many slots, so it has
     * to match frameSlots.size().
     */
    public int bufferCount = 5;
    public final ReentrantLock frameLock = new ReentrantLock();
    public final Condition frameAvailable = frameLock.newCondition();
    public final Condition frameConsumed = frameLock.newCondition();
    /**
     * Both indices start at -1. The producer claims (writeIndex + 1) % bufferCount only when that
     * differs from readIndex, and sets writeIndex to Integer.MAX_VALUE after the last frame.
     */
    public int writeIndex = -1;
    public int readIndex = -1;
    public final int[] finishLock = new int[0];
    public final FrameBuffer renderTarget = new FrameBuffer();


    static {
        float[] fArr = GlUtil.DEFAULT_MATRIX;
        ConfigurationInfo deviceConfigurationInfo = ((ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo();
        boolean z;
        // The version string is parsed as a BigDecimal and compared with 3.2, so, for example,
        // "3.1" yields false and "3.2" yields true.
        if (new BigDecimal(deviceConfigurationInfo.getGlEsVersion()).compareTo(new BigDecimal("3.2")) >= 0) {
            z = true;
        } else {
            z = false;
        }
        Log.e("GlUtil", "isSupportFenceSync: " + z);
        fenceSyncSupported = z;
    }

    /**
     * Creates two EGL cores, the second receiving the first core's context, plus five
     * single-thread executors with their own thread factories, and one FrameSlot per ring entry.
     */
    public GLVideoExporter() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        EglCore eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
        this.eglCore = eglCore;
        this.sharedEglCore = new EglCore(eglCore.context, EglCore.FLAG_RECORDABLE);
        this.callbackExecutor = Executors.newSingleThreadExecutor(new ExportEventThreadFactory());
        this.glExecutor = Executors.newSingleThreadExecutor(new RenderAudioThreadFactory(0));
        this.auxGlExecutor = Executors.newSingleThreadExecutor(new VideoEncodeThreadFactory());
        this.drainExecutor = Executors.newSingleThreadExecutor(new AudioEncodeThreadFactory());
        this.muxExecutor = Executors.newSingleThreadExecutor(new MuxWatermarkThreadFactory(0));
        for (int i = 0; i < this.bufferCount; i++) {
            this.frameSlots.add(new FrameSlot());
        }
    }

    /**
     * Called first by configure, start, cancel and requestStop; destroy deliberately does not call
     * it.
     */
    public final void checkNotAbandoned() {
        synchronized (this.stateLock) {
            if (this.state == 3) {
                throw new IllegalStateException("abandoned.");
            }
        }
    }

    /**
     * Allowed only while idle. The renderer becomes the callback the render task drives, and it
     * must be set before start.
     */
    public final void configure(ExportFrameRenderer frameRenderer, FrameSource frameSource) {
        checkNotAbandoned();
        synchronized (this.stateLock) {
            if (this.state != 0) {
                throw new RuntimeException("already running.");
            }
        }
        this.callback = frameRenderer;
        this.frameRenderer = frameSource;
    }

    /**
     * Does nothing once abandoned and is refused while running or stopped. The release tasks are
     * queued on both GL executors before shutdown, and shutdown still runs already queued tasks,
     * so those tasks run before the threads exit.
     */
    public final void destroy() {
        synchronized (this.stateLock) {
            if (this.state == 3) {
                Log.i("GLVideoExporter", "destroy: already abandoned.");
            } else if (this.state != 0) {
                throw new IllegalStateException("must stop running before destroy.");
            } else {
                this.state = 3;
                this.glExecutor.execute(new ActionRunnable(0, this.eglCore));
                this.auxGlExecutor.execute(new ActionRunnable(0, this.sharedEglCore));
                this.glExecutor.shutdown();
                this.auxGlExecutor.shutdown();
                this.callbackExecutor.shutdown();
                this.drainExecutor.shutdown();
                this.muxExecutor.shutdown();
            }
        }
    }

    /**
     * Loops over audio encoder output with a 1000 µs wait per dequeue. It returns false on a
     * dequeue result of -1 or -3, on a buffer with flag bit 2, or right after adding the audio
     * track while no video track exists yet. It returns true only after handling a buffer with
     * flag bit 4, whether or not that buffer held data.
     */
    public final boolean drainAudioEncoder() {
        while (true) {
            int dequeueOutputBuffer = this.audioEncoder.dequeueOutputBuffer(this.audioBufferInfo, (long) 1000);
            boolean z = true;
            if (dequeueOutputBuffer != -1) {
                if (dequeueOutputBuffer == -3) {
                    this.audioOutputBuffers = this.audioEncoder.getOutputBuffers();
                    return false;
                } else if (dequeueOutputBuffer != -2) {
                    // MediaMuxer accepts samples only after start, so any sample data that arrives
                    // before formatReady is set throws.
                    if (!this.formatReady) {
                        throw new RuntimeException("???" + this.videoTrackIndex + " " + this.audioTrackIndex);
                    } else if ((this.audioBufferInfo.flags & 2) != 0) {
                        this.audioEncoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                        return false;
                    } else {
                        if (this.audioBufferInfo.size != 0) {
                            this.muxer.writeSampleData(this.audioTrackIndex, this.audioOutputBuffers[dequeueOutputBuffer], this.audioBufferInfo);
                        }
                        this.audioEncoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                        if ((this.audioBufferInfo.flags & 4) == 0) {
                            z = false;
                        }
                        if (z) {
                            return true;
                        }
                    }
                } else if (this.audioTrackIndex >= 0) {
                    throw new RuntimeException("audio encoder changed its output format again?");
                } else if (this.formatReady) {
                    throw new RuntimeException("???");
                } else {
                    MediaFormat outputFormat = this.audioEncoder.getOutputFormat();
                    this.audioOutputBuffers = this.audioEncoder.getOutputBuffers();
                    this.audioTrackIndex = this.muxer.addTrack(outputFormat);
                    if (this.videoTrackIndex != -1) {
                        this.muxer.start();
                        this.formatReady = true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Follows the same protocol as drainAudioEncoder, with two differences. A result of -3
     * refreshes the buffer array and keeps looping, and each written sample's presentation time is
     * passed to callbackExecutor in a TimedSeekRunnable.
     */
    public final boolean drainVideoEncoder() {
        while (true) {
            int dequeueOutputBuffer = this.videoEncoder.dequeueOutputBuffer(this.videoBufferInfo, 1000L);
            if (dequeueOutputBuffer != -1) {
                boolean z2;
                if (dequeueOutputBuffer != -3) {
                    if (dequeueOutputBuffer != -2) {
                        if (!this.formatReady) {
                            throw new RuntimeException("??? " + this.videoTrackIndex + " " + this.audioTrackIndex);
                        } else if ((this.videoBufferInfo.flags & 2) != 0) {
                            this.videoEncoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                            return false;
                        } else {
                            if (this.videoBufferInfo.size != 0) {
                                this.muxer.writeSampleData(this.videoTrackIndex, this.videoOutputBuffers[dequeueOutputBuffer], this.videoBufferInfo);
                                long j = this.videoBufferInfo.presentationTimeUs;
                                // callbackExecutor has a single thread, so these runnables run in
                                // the order the samples were written.
                                this.callbackExecutor.execute(new TimedSeekRunnable(this, j));
                            }
                            this.videoEncoder.releaseOutputBuffer(dequeueOutputBuffer, false);
                            if ((this.videoBufferInfo.flags & 4) != 0) {
                                z2 = true;
                            } else {
                                z2 = false;
                            }
                            if (z2) {
                                return true;
                            }
                        }
                    } else if (this.formatReady) {
                        throw new RuntimeException("???");
                    } else {
                        // Whichever encoder reports its format second starts the muxer; the first
                        // one only records its track index and returns false.
                        MediaFormat outputFormat = this.videoEncoder.getOutputFormat();
                        this.videoOutputBuffers = this.videoEncoder.getOutputBuffers();
                        this.videoTrackIndex = this.muxer.addTrack(outputFormat);
                        // with audio, the muxer is started once the audio track is added too
                        if (this.exportConfig.hasAudio && this.audioTrackIndex == -1) {
                            return false;
                        }
                        this.muxer.start();
                        this.formatReady = true;
                    }
                } else {
                    this.videoOutputBuffers = this.videoEncoder.getOutputBuffers();
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Only the first call per start takes effect, because errored is tested and set under
     * stateLock. After cancel reports 1001, for example, any later error code is dropped. The
     * EndCause and uri reach the listener side through an ActionTask on callbackExecutor.
     */
    public final void reportError(int i, String str, Throwable th, Uri uri) {
        synchronized (this.stateLock) {
            if (this.errored) {
                return;
            }
            this.errored = true;
        }
        final EndCause result = new EndCause(i, str, th);
        this.callbackExecutor.execute(new ActionTask(this, result, uri));
    }

    /**
     * Tears down in a fixed order. It flushes video and waits for videoDrained, then stops and
     * releases the video encoder. It flushes audio and waits for outputDone, then stops and
     * releases the audio encoder. Finally it stops the muxer, only if it was started, and releases
     * it. Each wait polls lockObject every 10 ms, and an interrupt becomes a RuntimeException.
     */
    public final void releaseEncoderAndMuxer() {
        if (this.videoEncoder != null) {
            try {
                this.videoEncoder.flush();
            } catch (IllegalStateException e) {
                Log.e("GLVideoExporter", "releaseEncoderAndMuxerRes: ", e);
            }
        }
        synchronized (this.lockObject) {
            while (!this.videoDrained) {
                try {
                    this.lockObject.wait(10);
                } catch (InterruptedException e2) {
                    throw new RuntimeException(e2);
                }
            }
        }
        if (this.videoEncoder != null) {
            try {
                this.videoEncoder.stop();
            } catch (Exception e3) {
                Log.e("GLVideoExporter", "releaseEncoderAndMuxerRes: ", e3);
            }
            try {
                this.videoEncoder.release();
            } catch (Exception e32) {
                Log.e("GLVideoExporter", "releaseEncoderAndMuxerRes: ", e32);
            }
            this.videoEncoder = null;
        }
        if (this.audioEncoder != null) {
            try {
                this.audioEncoder.flush();
            } catch (IllegalStateException e4) {
                Log.e("GLVideoExporter", "releaseEncoderAndMuxerRes: ", e4);
            }
        }
        awaitOutputDone();
        if (this.audioEncoder != null) {
            try {
                this.audioEncoder.stop();
            } catch (Exception e322) {
                Log.e("GLVideoExporter", "releaseEncoderAndMuxerRes: ", e322);
            }
            try {
                this.audioEncoder.release();
            } catch (Exception e3222) {
                Log.e("GLVideoExporter", "releaseEncoderAndMuxerRes: ", e3222);
            }
            this.audioEncoder = null;
        }
        if (this.muxer != null) {
            // MediaMuxer.stop is valid only after start, which formatReady records.
            if (this.formatReady) {
                try {
                    this.muxer.stop();
                } catch (IllegalStateException e5) {
                    Log.e("GLVideoExporter", "releaseEncoderAndMuxerRes: ", e5);
                }
            }
            try {
                this.muxer.release();
            } catch (IllegalStateException e52) {
                Log.e("GLVideoExporter", "releaseEncoderAndMuxerRes: ", e52);
            }
            this.muxer = null;
            // Cleared together with the muxer, so the drain methods again treat the muxer as not
            // started.
            this.formatReady = false;
        }
    }

    /**
     * Called by the render task on its own thread. It frees the framebuffer if it was created,
     * then the primary EGL core and the 2×2 offscreen surface.
     */
    public final void releaseGlResources() {
        FrameBuffer frameBuffer = this.renderTarget;
        if (frameBuffer.isInitialized()) {
            frameBuffer.detachColor();
            frameBuffer.destroy();
        }
        EglCore eglCore = this.eglCore;
        if (eglCore != null) {
            eglCore.release();
            eglCore.releaseSurface(this.displaySurface);
            this.displaySurface = null;
        }
    }

    /**
     * Frees the blit program first. When eglSurface exists, it waits for the render task to exit,
     * deletes every slot texture under frameLock, and releases the shared core and its surface.
     * Last, it releases the input Surface.
     */
    public final void releaseEglAndSurface() {
        boolean z = this.blitter.isInitialized();
        if (z) {
            // The program is unbound first so it is no longer current when it is destroyed.
            GLES20.glUseProgram(0);
            this.blitter.destroy();
        }
        if (this.eglSurface != null) {
            // wait for the render thread to finish before freeing its textures
            synchronized (this.finishLock) {
                while (!this.threadFinished) {
                    try {
                        this.finishLock.wait(10);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            frameLock.lock();
            try {
                for (final FrameSlot frameSlot : this.frameSlots) {
                    GlTexture texture = frameSlot.frameTexture;
                    if (texture.isValid()) {
                        texture.deleteTexture();
                    }
                }
            } finally {
                frameLock.unlock();
            }
            sharedEglCore.release();
            sharedEglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
        Surface surface = inputSurface;
        if (surface != null) {
            surface.release();
            inputSurface = null;
        }
    }

    /**
     * Moves a running export to stopped and reports 1001 at once; the render loop stops at its
     * next state check. When idle or already stopped, the call does nothing.
     */
    public final void cancel() {
        checkNotAbandoned();
        synchronized (this.stateLock) {
            if (this.state == 2 || this.state == 0) {
                return;
            }
            if (this.state == 1) {
                this.state = 2;
                reportError(1001, "user cancel", null, null);
            }
        }
    }

    /**
     * Unlike cancel, this keeps the state running and reports nothing. The render task marks its
     * next frame as last and ends through the normal path.
     */
    public final void requestStop() {
        checkNotAbandoned();
        synchronized (this.stateLock) {
            if (this.state == 2 || this.state == 0) {
                return;
            }
            if (this.state == 1) {
                this.stopRequested = true;
            }
        }
    }

    /**
     * Requires configure first and an idle state. The move to running happens under stateLock, so
     * a second concurrent start fails before errored and stopRequested are reset. Setup then
     * continues on callbackExecutor in a SetupTaskRunnable.
     */
    public final void start(ExportConfig config, ExportListener exportStage) {
        checkNotAbandoned();
        if (this.callback == null) {
            throw new RuntimeException("not configured");
        }
        synchronized (this.stateLock) {
            if (this.state != 0) {
                throw new IllegalStateException("already running.");
            }
            this.state = 1;
        }
        this.errored = false;
        this.stopRequested = false;
        this.progressListener = exportStage;
        this.exportConfig = config;
        System.currentTimeMillis();
        this.callbackExecutor.execute(new SetupTaskRunnable(0, this, config));
    }

    /**
     * The timed 10 ms waits mean outputDone is still noticed even if whatever sets it never
     * notifies lockObject.
     */
    public final void awaitOutputDone() {
        synchronized (this.lockObject) {
            while (!this.outputDone) {
                try {
                    this.lockObject.wait(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }


    /**
     * One ring entry: the texture a frame is drawn into, its timestamp, whether it is the last
     * frame, and a pending fence handle, which is 0 when there is none.
     */
    public static final class FrameSlot {
        public final Texture2D frameTexture = new Texture2D();
        public volatile long fenceHandle = 0L;
        public long presentationTimeUs;
        public boolean lastFrame;

        /**
         * Without fence support, this blocks in glFinish. Otherwise a slot may hold only one
         * pending fence, so a nonzero handle throws; it then creates a fence and calls glFlush so
         * the fence command is submitted. A zero handle from glFenceSync is logged together with
         * the GL error and throws.
         */
        public final void flushFrame() {
            if (!GLVideoExporter.fenceSyncSupported) {
                GLES20.glFinish();
                return;
            }
            if (fenceHandle != 0) {
                throw new RuntimeException("???");
            }
            fenceHandle = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
            if (fenceHandle == 0) {
                Log.e("GLVideoExporter", "reqPlayFrame: glFenceSync failed." + GlUtil.checkGlError("after glFenceSync"));
                throw new RuntimeException("???");
            }
            GLES20.glFlush();
        }
    }
}
