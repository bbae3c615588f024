package egl;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * A thread with its own EGL context; GL work is posted to it.
 */
public final class RenderThread {
    public HandlerThread handlerThread;
    public Handler handler;
    public GlCore glCore;
    public boolean released;

    public RenderThread(String name) {
        handlerThread = new HandlerThread(name);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    glCore = new GlCore();
                } catch (RuntimeException e) {
                    Log.e("RenderThread", "no EGL context", e);
                }
            }
        });
    }

    /** Frees the EGL context after the tasks already queued, then ends the thread. */
    public void quit() {
        released = true;
        if (handler != null) {
            handler.post(new callback.GlThreadTask(this, 8));
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    /** Dropped once the thread is released. */
    public void post(Runnable task) {
        if (handler != null) handler.post(task);
    }
}
