/*
 * Renders a thumbnail for a PositionedItem on its own HandlerThread. The constructor records the
 * calling thread as owner, keeps a Handler on that thread's looper, starts the worker and
 * immediately posts a first task carrying the source. start stores the callback and posts another
 * task. stop posts a final task and shuts the worker down. Both start and stop must be called from
 * the owner thread.
 */
package com.prilaren.zendavo.edit.export;

import app.task.FilterRunnable;
import app.task.MultiTaskRunnable;

import app.filter3.Texture2DFilter;

import app.dialog.ResultDelivery;

import app.render2.RenderController;

import app.position.PositionedItem;

import app.egl.EglCore;

import android.graphics.Bitmap;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 在独立线程中渲染缩略图，并使用回调接口通知调用端
 */
public final class ThumbnailExporter {
    public final Thread ownerThread;
    public final Handler mainHandler;
    public final Handler workerHandler;
    public final HandlerThread workerThread;
    public final Texture2DFilter taskQueue = new Texture2DFilter();

    public boolean started;
    public FrameCallback callback;

    public final PositionedItem source;
    public boolean stopped;
    public EglCore glContext;
    public EGLSurface eglSurface;
    public RenderController pendingFrame;

    public ThumbnailExporter(PositionedItem src) {
        source = src;
        ownerThread = Thread.currentThread();
        mainHandler = new Handler(Looper.myLooper());
        workerThread = new HandlerThread("Export prj file thumb");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Work is queued as soon as the object exists, before start is called.
        workerHandler.post(new ResultDelivery(3, this, src));
    }

    public final void stop() {
        if (Thread.currentThread() != ownerThread) {
            throw new RuntimeException("???");
        }
        // stop is only accepted before start; after start it throws, and a repeated stop returns
        // without doing anything.
        if (started) {
            throw new IllegalStateException("???");
        }
        if (stopped) {
            return;
        }
        stopped = true;
        // The task is posted before quitSafely, which still processes messages already queued, so
        // this task gets to run; anything posted after quitting would not run.
        workerHandler.post(new MultiTaskRunnable(4, this));
        workerThread.quitSafely();
    }

    public final void start(FrameCallback l) {
        if (Thread.currentThread() != ownerThread) {
            throw new RuntimeException("???");
        }
        if (stopped) {
            throw new IllegalStateException("???");
        }
        if (started) {
            throw new IllegalStateException("???");
        }
        // started is set before the task is posted, so any second call to start throws.
        started = true;
        callback = l;
        workerHandler.post(new FilterRunnable(7, this));
    }

    public interface FrameCallback {
        void onFrame(int frameTime, Bitmap bmp);
    }
}
