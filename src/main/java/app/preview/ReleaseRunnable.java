/*
 * Tears down the controller's worker threads from the scheduler thread. It clears pending GL work
 * and posts a release task to the GL thread. It then marks the GL thread released, drops its
 * handler and quits its handler thread, and queues a final task on the audio executor before
 * shutting it down. A latch for the GL and executor tasks exists only when both a callback handler
 * and a callback are set. In that case it waits for both tasks and then posts the callback. This
 * constructor sets both to null.
 */
package app.preview;

import android.os.Handler;
import android.os.HandlerThread;

import callback.GlThreadTask;
import app.callback.ReleaseTask;

import app.egl.GlThread;

import java.util.concurrent.CountDownLatch;

import videoexport.ExecutorTask;

public final class ReleaseRunnable implements Runnable {
    public final PreviewController controller;
    public final Handler callbackHandler;
    public final Runnable callback;

    public ReleaseRunnable(PreviewController controller) {
        this.controller = controller;
        this.callbackHandler = null;
        this.callback = null;
    }

    @Override
    public void run() {
        PreviewController c = controller;
        final Handler h = callbackHandler;
        final Runnable r = callback;

        CountDownLatch[] v = new CountDownLatch[1];
        v[0] = null;
        if (h != null && r != null)
            v[0] = new CountDownLatch(2); // one for the GL thread task, one for the executor task

        c.glThread.clearQueue();

        // If the GL thread refuses the post, its share of the latch is counted down here so the
        // wait below still ends.
        if (!c.glThread.post(new ReleaseTask(c, v, 2)) && v[0] != null) {
            v[0].countDown();
        }

        GlThread glThread = c.glThread;
        glThread.released = true;
        Handler glHandler = glThread.handler;
        if (glHandler != null) {
            glHandler.post(new GlThreadTask(glThread, 7));
            glThread.handler = null;
        }
        HandlerThread handlerThread = glThread.handlerThread;
        if (handlerThread != null) {
            handlerThread.quitSafely();
            glThread.handlerThread = null;
        }
        c.glThread = null;

        if (c.executor != null) {
            c.executor.execute(new ExecutorTask(c, v, 1));
            c.executor.shutdown();
            c.executor = null;
        } else {
            // Without an executor, its share of the latch is counted down directly.
            if (v[0] != null) v[0].countDown();
        }

        try {
            if (v[0] != null) v[0].await();

            if (h != null && r != null) {
                h.post(r);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
