/*
 * Owns the objects behind one video's playback into a GL texture: an external texture, an EGL
 * context on a 2x2 offscreen surface, a SurfaceTexture and Surface, a frame thread and a decoder
 * thread. The constructor builds these in order and blocks until InitTask has created the
 * SurfaceTexture on the frame thread. It then posts player setup (DispatchTask type 0) and an
 * initial message 1000 to the decoder thread. GLRenderer drives the renderer through seekPos,
 * lastTime and the texIds monitor, and tears it down in clear.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import app.egl.EglCore;
import app.gl.ExternalTexture;
import app.gl.GlMatrix;
import app.media.metadata.MediaMetadata;
import app.session.SessionRef;
import app.task.UiTask;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class VideoRenderer {
    /**
     * Counts constructed instances so that each tag gets its own number.
     */
    public static int instanceCount;
    public final EglCore eglCore;
    public final EGLSurface dummySurface;
    public final ExternalTexture textureHolder;
    public final MediaMetadata config;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public SessionRef player;
    /**
     * Volatile because these flags are read on the decoder thread by SeekTask and on the GL thread
     * by drawFrame.
     */
    public volatile boolean released;
    public volatile boolean abandoned;
    public String tag;
    public final Handler frameHandler;
    public HandlerThread frameThread;
    /**
     * Decoder thread's handler, which runs posted Runnables and message 1000 tasks there in order.
     */
    public final MessageHandler deHandler;
    public HandlerThread deThread;
    public int rotation;
    // Monitor waited on while the rendered frame catches up with the seek position.
    public final int texIds[] = {};
    public final GlMatrix transform;
    public long seekPos;
    public volatile long targetTime = -10000000000L;
    /**
     * lastTime starts far from seekPos's 0, so the first drawFrame waits until lastTime is updated
     * or its 50 waits run out.
     */
    public volatile long lastTime = -10000000000L;
    public final ArrayList errors;

    public VideoRenderer(MediaMetadata config, int rotation) {
        int index = instanceCount++;
        this.tag = "VPGLRenderer" + index;
        this.textureHolder = new ExternalTexture();
        this.transform = new GlMatrix();
        this.errors = new ArrayList();
        this.config = config;
        this.tag = "VPGLRenderer" + index + " " + config.getDisplayHeight() + "x" + config.getDisplayWidth();
        this.rotation = rotation;
        // The texture must exist before InitTask runs, because InitTask builds the SurfaceTexture
        // on texId[0].
        if (!this.textureHolder.init(null)) {
            throw new RuntimeException("init texture oes failed.");
        }
        this.frameThread = new HandlerThread("FrameNotifyHandler");
        this.frameThread.start();
        this.frameHandler = new Handler(this.frameThread.getLooper());
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The EglCore is built from the calling thread's current EGL context.
        EGLContext eGLContext = EGL14.eglGetCurrentContext();
        this.eglCore = new EglCore(eGLContext, 0);
        this.dummySurface = this.eglCore.createOffscreenSurface(2, 2);
        this.frameHandler.post(new InitTask(this, rotation, config, countDownLatch));
        try {
            // Blocks until InitTask ends; an interrupt here is only logged.
            countDownLatch.await();
        } catch (InterruptedException interruptedException) {
            Log.e(this.tag, "doInit: ", interruptedException);
        }
        // InitTask's first error is rethrown, so GLRenderer.ensureInitialized sees the
        // construction fail.
        if (!this.errors.isEmpty()) {
            throw new RuntimeException((Throwable) this.errors.get(0));
        }
        // The Surface can be made only after the latch, since surfaceTexture is set on the frame
        // thread.
        this.surface = new Surface(this.surfaceTexture);
        this.deThread = new HandlerThread("VPlayer De");
        this.deThread.start();
        this.deHandler = new MessageHandler(this.deThread.getLooper());
        this.deHandler.post(new DispatchTask(0, this, config));
        this.seekPos = 0L;
        // The initial task goes out as message 1000, the same code that seekTo clears. A seek made
        // before the decoder thread handles it therefore replaces it.
        Message message = this.deHandler.obtainMessage(1000);
        message.obj = new UiTask(2, this);
        this.deHandler.sendMessage(message);
    }

    public final void checkAbandoned() {
        if (this.abandoned) {
            throw new IllegalStateException("abandoned.");
        }
    }

    public static final class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only messages sent with sendMessage reach this method, because Handler runs posted
         * Runnables itself. Each such message must carry a Runnable in obj, which then runs on the
         * decoder thread.
         */
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            ((Runnable) message.obj).run();
        }
    }
}
