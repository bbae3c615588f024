package app.egl;

import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A HandlerThread owning an EGL context, current on a 1x1 offscreen surface until a caller binds
 * another. Messages of what 1001 carry a Runnable in obj.
 */
public final class GlThread {
    public HandlerThread handlerThread;
    public Handler handler;
    public final EglCore eglCore;
    public final EGLSurface dummySurface;
    public volatile boolean released;

    public GlThread(EglCore shared) {
        eglCore = new EglCore(shared);
        dummySurface = eglCore.createOffscreenSurface(1, 1);
        handlerThread = new HandlerThread("GlThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1001) {
                    ((Runnable) msg.obj).run();
                }
            }
        };
        post(() -> eglCore.makeCurrent(dummySurface));
    }

    public boolean post(Runnable task) {
        Handler h = handler;
        return !released && h != null && h.post(task);
    }

    public void clearQueue() {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
    }

    public void checkHandler() {
        if (handler == null) {
            throw new IllegalStateException("GlThread released");
        }
    }
}
