/*
 * Drives a video-and-audio preview onto a surface using three threads. A single-threaded scheduler
 * runs playback ticks, seeks, surface tasks and release. A GlThread owns the EGL context and does
 * all rendering. A single-threaded audio executor writes to the AudioTrack. Callers set a surface,
 * then call startLoop or seekTo; stopPlayback cancels the periodic tick, and release tears
 * everything down. After release, stopPlayback, startLoop and seekTo throw. lock guards loop
 * settings and the play future.
 */
package app.preview;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import audio.AudioConfig;

import app.callback.TaskRunnable;
import app.callback.ViewTask;

import com.applovin.exoplayer2.ui.n_2;

import app.dispatch.UiRunnable;

import app.egl.EglCore;
import app.egl.GlThread;

import app.gl.DefaultFrameBuffer;
import app.gl.FrameBufferHandle;

import tasks.ListenerTask;

import render.SurfaceTask;

import threading.MainHandler;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PreviewController {
    public static final HashSet<String> excludedDevices = new HashSet<>();

    static {
        excludedDevices.add("SM-G5308W");
        excludedDevices.add("OE106");
    }

    /**
     * Removes pending delayed callbacks, such as a queued ResumeRunnable, and zeroes loopCount
     * before checking isPlaying. A loop waiting out its interval is therefore stopped too. An
     * active run's future is cancelled without interrupting a running tick.
     */
    public final void stopPlayback() {
        checkNotReleased();
        synchronized (lock) {
            if (handler != null) handler.removeCallbacksAndMessages(null);
            loopCount = 0;
        }

        if (!isPlaying()) {
            return;
        }

        synchronized (lock) {
            if (playFuture != null) {
                playFuture.cancel(false);
                playFuture = null;
            }
        }

        scheduler.execute(new n_2(this, 8));
    }

    static final String TAG = "PreviewController";
    /**
     * Empty array used purely as the monitor for loop state and playFuture.
     */
    public final int[] lock = new int[0];
    /**
     * Insertion-ordered, so listeners are notified in the order they were added.
     */
    public final LinkedHashSet<Listener> listeners = new LinkedHashSet<>();
    public final EglCore engine;
    public final VideoRenderer renderer;
    public final AudioSource audioSource;
    /**
     * Counts as playing while non-null and neither cancelled nor done; see isPlaying.
     */
    public volatile ScheduledFuture<?> playFuture;
    public Handler handler;
    /**
     * Period in milliseconds between playback ticks.
     */
    public long progressIntervalMs = 30L;

    public GlThread glThread;
    public EGLSurface dummySurface;
    public DefaultFrameBuffer windowSurface;
    public AudioTrack audioTrack;
    public AudioConfig audioFormat;
    public volatile Surface surface;
    public volatile EGLSurface eglSurface;
    public int surfaceWidth;
    public int surfaceHeight;
    public volatile boolean released;
    public EglCore glEnv;
    public volatile ScheduledExecutorService scheduler;
    public ExecutorService executor;
    /**
     * Position in microseconds, set by each tick or seek; refresh redraws it.
     */
    public volatile long currentPosition;
    public volatile long endPosition;
    /**
     * Remaining loop passes; each finished pass decrements it, and another pass is queued only
     * while it is at least 1.
     */
    public volatile int loopCount;
    public volatile long loopInterval;
    public volatile long loopStart;
    /**
     * Wall-clock milliseconds of the current run's first tick.
     */
    public long lastTickTime;

    public PreviewController(EglCore engine, VideoRenderer renderer, AudioSource audioSource) {
        this.engine = engine;
        this.renderer = renderer;
        this.audioSource = audioSource;
        // The scheduler has one thread, so ticks, seeks, surface tasks and release never overlap.
        scheduler = Executors.newSingleThreadScheduledExecutor(EventThreadFactory.INSTANCE);

        glThread = new GlThread(engine);
        glEnv = glThread.eglCore;
        dummySurface = glThread.dummySurface;
        // Renderer setup is queued to the GL thread, where the EGL context lives.
        glThread.post(new Runnable() {
            @Override
            public void run() {
                initRenderer();
            }
        });

        executor = Executors.newSingleThreadExecutor(PreAudioThreadFactory.INSTANCE);
        executor.execute(new UiRunnable(this, 8));
    }

    /**
     * Blocks the caller until the GL thread has run a countdown task posted here.
     */
    public final void waitForGlThread() {
        final CountDownLatch l = new CountDownLatch(1);
        glThread.post(new Runnable() {
            public void run() {
                l.countDown();
            }
        });
        System.currentTimeMillis();

        try {
            l.await();
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked.
            throw new RuntimeException(e);
        }

    }

    /**
     * Creates a streaming AudioTrack at the platform minimum buffer size for the source's sample
     * rate, channel mask and encoding. This happens only when a source exists and reports it is
     * not initialized.
     */
    public final void initAudioTrack() {
        if (audioSource != null && !audioSource.isInitialized()) {
            audioFormat = audioSource.getFormat();
            int minBufferSize = AudioTrack.getMinBufferSize(audioFormat.sampleRate, audioFormat.channelMask, audioFormat.encoding);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    audioFormat.sampleRate, audioFormat.channelMask,
                    audioFormat.encoding,
                    minBufferSize, AudioTrack.MODE_STREAM);
        }
    }

    /**
     * Initializes and prepares the renderer once; later calls do nothing while it reports
     * initialized.
     */
    public final void initRenderer() {
        if (!renderer.isInitialized()) {
            renderer.initialize();
            renderer.prepare();
        }
    }

    /**
     * offset and endPosition are in microseconds and duration is their difference. A negative
     * loopCount throws. A duration of zero or less forces loopCount to 0, so the single pass still
     * runs but no further pass follows.
     */
    public final void startLoop(long offset, long endPosition,
                                final int loopCount, final long interval, final long loopStart, final boolean disableAudio) {
        checkNotReleased();
        if (loopCount < 0)
            throw new IllegalArgumentException("loopCount->" + loopCount);
        boolean isPlaying = isPlaying();
        if (isPlaying) {
            stopPlayback();
        }

        // Delayed resumes post to the caller's looper, or to the main handler when the caller has
        // none.
        if (Looper.myLooper() != null) {
            handler = new Handler(Looper.myLooper());
        } else {
            handler = MainHandler.handler;
        }

        long startTime = offset;
        final long duration = endPosition - offset;

        // Shared with the tick so its first run knows to prepare playback; the tick clears it.
        final boolean[] firstTick = new boolean[1];
        firstTick[0] = true;
        synchronized (lock) {
            this.loopCount = (duration <= 0L) ? 0 : loopCount;
            this.endPosition = endPosition;
            this.loopInterval = interval;
            this.loopStart = loopStart;
            // The future is handed over in a one-element array because the tick is built before
            // scheduling returns the future it must later read and cancel.
            ScheduledFuture[] futures = new ScheduledFuture[1];
            futures[0] = null;
            // With progressIntervalMs at 30, the first tick runs at once and then every 30 ms.
            futures[0] = scheduler.scheduleAtFixedRate(new PlaybackRunnable(this, futures, firstTick, duration, startTime, disableAudio, endPosition), 0L, progressIntervalMs, TimeUnit.MILLISECONDS);
            playFuture = futures[0];
        }
    }

    /**
     * Stops playback and stores the size even when the surface is unchanged. A different surface
     * first releases the old EGL surface, then gets a new window surface and frame buffer; null
     * just drops the old one. A SurfaceTask is then queued. Exceptions are logged, not thrown.
     */
    public final void setPreviewSurface(Surface surface, int width,
                                        int height) {
        if (released) {
            return;
        }
        stopPlayback();

        try {
            surfaceWidth = width;
            surfaceHeight = height;

            if (this.surface != surface) {
                this.releaseGlSurface();
                this.surface = surface;

                if (this.surface != null) {
                    this.eglSurface = glEnv.createWindowSurface(this.surface);
                    windowSurface = new DefaultFrameBuffer(this.glEnv, this.eglSurface, surfaceWidth, surfaceHeight);
                }
            }
            final long now = System.currentTimeMillis();
            scheduler.execute(new SurfaceTask(this, now, 1));
        } catch (Exception e) {
            Log.e(TAG, "setPreviewSurface: ", e);
        }
    }


    public final boolean isPlaying() {
        boolean playing;
        if (playFuture != null && !playFuture.isCancelled() && !playFuture.isDone()) {
            playing = true;
        } else {
            playing = false;
        }

        return playing;
    }

    /**
     * After release the scheduler is null, so this does nothing. Otherwise it redraws the current
     * position.
     */
    public final void refresh() {
        if (scheduler == null) {
            return;
        }

        requestRender(currentPosition, false, true, (Object) null);
    }

    /**
     * Stops any active run, then has the scheduler set the position and render it through
     * SeekRunnable.
     */
    public final void seekTo(long position) {
        checkNotReleased();
        boolean playing = isPlaying();
        if (playing) {
            stopPlayback();
        }
        scheduler.execute(new SeekRunnable(this, position));
    }

    /**
     * Stops playback, queues listener work and ReleaseRunnable on the scheduler, marks released,
     * drops the EGL surface, then shuts the scheduler down. Tasks already queued still run after
     * shutdown. The field is nulled so refresh becomes a no-op. A second call does nothing.
     */
    public final void release() {
        if (!released) {
            stopPlayback();
            scheduler.execute(new TaskRunnable(listeners, 11));
            released = true;
            releaseGlSurface();
            scheduler.execute(new ReleaseRunnable(this));
            scheduler.shutdown();

            scheduler = null;
        }
    }

    public final void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("???");
        }
    }

    /**
     * Registration runs on the scheduler thread, the same thread whose ticks iterate the listener
     * set.
     */
    public final void addListener(Listener listener) {
        if (listener != null) {
            scheduler.execute(new ListenerTask(this, listener, 3));
        }
    }


    /**
     * Wraps the request in a RenderRunnable and sends it as a message to the GL thread's handler.
     * With clearPending the GL queue is emptied first, so only this frame is pending.
     */
    public final void requestRender(long t, boolean
            playing, boolean clearPending, Object token) {
        System.currentTimeMillis();
        if (clearPending) this.glThread.clearQueue();
        GlThread glThread = this.glThread;
        RenderRunnable task = new RenderRunnable(this, t, playing, clearPending, token);
        glThread.checkHandler();
        Message message = glThread.handler.obtainMessage(1001);
        message.obj = task;
        glThread.handler.sendMessage(message);
    }

    /**
     * Does nothing without an EGL surface. Otherwise it releases the surface, nulls both
     * references so render tasks skip, clears queued GL work and posts a ViewTask.
     */
    public final void releaseGlSurface() {
        if (eglSurface != null) {
            glEnv.releaseSurface(eglSurface);
            eglSurface = null;
            windowSurface = null;
            glThread.clearQueue();
            glThread.post(new ViewTask(this, 7));
        }
    }


    /**
     * read fills audioData[0] with the chunk for a time in microseconds; the writer skips a null
     * or empty chunk.
     */
    public interface AudioSource {
        void read(byte[][] audioData, long time);

        boolean isInitialized();

        void seek(long t);

        void release();

        AudioConfig getFormat();
    }

    /**
     * Called on the GL thread; renderFrame receives the window frame buffer and a time in
     * microseconds.
     */
    public interface VideoRenderer {
        void renderFrame(FrameBufferHandle frameBuffer, long timeUs);

        void initialize();

        void prepare();

        boolean isInitialized();

        void seek(long position);

        void release();
    }

    /**
     * Callbacks are posted to the handler each listener supplies; onProgressChanged receives
     * microseconds.
     */
    public interface Listener {
        Handler getHandler();

        void onProgressChanged(long progressUs);

        void onPlayStarted();

        void onPlayStopped();

        void onUpdate();
    }

}
