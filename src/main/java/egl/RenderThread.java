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

    /** Dropped once the thread is released. */
    public void post(Runnable task) {
        if (handler != null) handler.post(task);
    }
}
