package com.prilaren.vavcomposition.serialframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.bitmap.BitmapCache;
import app.media2.TaskRunnable;

import media.VideoInfo;

import frame.FrameModel;
import frame.SerialFrameRenderer;

import refcache.RefCache;

import threading.MainHandler;
import math.MathUtil;

/**
 * Plays a frame sequence by drawing bitmaps supplied by a SerialFrameRenderer, sizing them to fit
 * or fill the view. The renderer is created when the view is attached, or when a model is set
 * while it is attached, and it is dropped on detach or when the model's path changes. advanceFrame
 * schedules a step 30 ms ahead on each call. seekTo turns a position in microseconds into a frame
 * index at 30 frames per second and wakes anything waiting on frameQueue. onDraw holds the
 * frameQueue lock and waits up to one second for the current frame's bitmap. The model is cast to
 * VideoInfo throughout, so it must be one.
 */
public class SerialFramesView extends View {

    public FrameModel model;
    /**
     * The last requested position in microseconds is kept even when no renderer exists, so
     * createPlayer can restore it; it is stored before any clamping.
     */
    public long targetUs = 0;
    public boolean playing;
    public SerialFrameRenderer player;
    /**
     * Handed to each new renderer and cleared whenever a new model is set.
     */
    public BitmapCache cache;
    public boolean loop = false;
    public Runnable onEndListener;

    public static final int SCALE_FIT = 0;

    /**
     * 0 fits the whole frame inside the view and 1 fills the view with cropping; onDraw throws
     * RuntimeException for any other value.
     */
    public int scaleType = SCALE_FIT;

    public SerialFramesView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void advanceFrame() {
        // Does nothing when paused or when no renderer exists, which also ends the chain of
        // scheduled steps.
        if (!playing || player == null) {
            return;
        }
        if (loop || targetUs < ((VideoInfo) model).getDurationUs()) {
            // 30 ms is 30,000 µs; each step advances the position by one such interval.
            long to = targetUs + TimeUnit.MILLISECONDS.toMicros(30);
            if (loop) {
                // Looping wraps past the end: with a duration of 1,000,000 and a target of
                // 990,000, the step gives 1,020,000 % 1,000,000 = 20,000.
                to %= ((VideoInfo) model).getDurationUs();
            } else if (to >= ((VideoInfo) model).getDurationUs()) {
                to = ((VideoInfo) model).getDurationUs();
                if (null != onEndListener) {
                    onEndListener.run();
                }
            }
            // The task seeks there, then takes the next step.
            long finalTo = to;
            // The step is posted 30 ms later, which sets the playback pace at about 33 steps per
            // second.
            postDelayed(new TaskRunnable(this, finalTo, 2), 30);
        } else {
            // Clearing playing stops the chain; startPlayback must be called to resume.
            playing = false;
        }
    }

    public final void createPlayer() {
        // Runs only when there is no renderer yet and a model exists. It carries over the loop
        // flag and position, and it resumes playback if playing was set before the view was
        // attached.
        if (player == null && model != null) {
            player = new SerialFrameRenderer(cache, model);
            player.looping = loop;
            seekTo(targetUs);
            if (playing) {
                startPlayback();
            }
        }
    }

    public final void startPlayback() {
        playing = true;
        advanceFrame();
    }

    public final void releasePlayer() {
        if (player != null) {
            // The released guard keeps the executor from being shut down twice; the reference is
            // cleared in either case, so createPlayer can build a fresh renderer.
            if (!player.released) {
                player.released = true;
                player.currentIndex = 0;
                player.executor.shutdown();
            }
            player = null;
        }
    }

    public final void seekToEnd() {
        if (model == null) {
            return;
        }
        float pos = MathUtil.clamp(1.0f, 0.0f, 0.9999f);
        seekTo((long) (((VideoInfo) model).getDurationUs() * pos));
    }

    public final void seekTo(long us) {
        targetUs = us;
        SerialFrameRenderer player = this.player;
        if (player != null) {
            // A renderer that is marked released but still referenced here is treated as a fatal
            // state.
            if (player.released) {
                throw new IllegalStateException("abandoned.");
            }
            long durationUs = ((VideoInfo) player.decoder).getDurationUs();
            // Only the local value is clamped. Negative positions become 0; past the end, looping
            // uses a modulus of duration + 1, so 2,500,000 over a duration of 2,000,000 gives
            // 499,999; otherwise the position is clamped to the duration.
            if (us < 0L) {
                us = 0L;
            } else if (us > durationUs) {
                if (player.looping) {
                    us %= durationUs + 1L;
                } else {
                    us = durationUs;
                }
            }
            VideoInfo info = (VideoInfo) player.decoder;
            long frameUs = us % (info.getDurationUs() + 1L);
            int frameCount = info.getFrameCount();
            // frames are laid out at 30 per second
            player.currentIndex = (int) (frameUs * 1.0 / (TimeUnit.SECONDS.toMicros(1L) * 1.0 / 30.0)) % frameCount;
            // Waking every waiter on frameQueue lets a thread blocked in onDraw's wait, or any
            // other waiter, re-check against the new index at once.
            synchronized (player.frameQueue) {
                player.frameQueue.notifyAll();
            }
        }
        invalidate();
    }

    public FrameModel getModel() {
        return model;
    }

    public final void setModel(FrameModel model) {
        // Must run on the main thread, like the view's other lifecycle calls.
        MainHandler.checkMainThread();
        FrameModel oldModel = this.model;
        // The renderer is dropped only when the path changes; a new model with the same path keeps
        // the existing renderer.
        if (oldModel != null) {
            if (!TextUtils.equals(((VideoInfo) oldModel).path, ((VideoInfo) model).path)) {
                releasePlayer();
            }
        }
        this.model = model;
        cache = null;
        // When the view is detached, the renderer is built later in onAttachedToWindow instead.
        if (isAttachedToWindow()) {
            createPlayer();
            invalidate();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        createPlayer();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SerialFrameRenderer player = this.player;
        if (null == player) {
            return;
        }
        int scaleType = this.scaleType;
        // A zero-size canvas returns before the released check and before any size work, which
        // also avoids dividing by a zero height.
        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0) {
            return;
        }
        if (player.released) {
            throw new IllegalStateException("abandoned.");
        }
        VideoInfo info = (VideoInfo) player.decoder;
        int frameWidth = info.width;
        int frameHeight = info.height;
        // The source rect always covers the whole frame; only the destination changes with the
        // scale type.
        player.srcRect.set(0, 0, frameWidth, frameHeight);
        if (scaleType == SCALE_FIT) {
            // fit inside the canvas
            Rect dst = player.dstRect;
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            double aspect = frameWidth * 1.0F / frameHeight;
            if (width <= 0 || height <= 0 || Double.isNaN(aspect) || aspect <= 0.0) {
                throw new IllegalArgumentException("args invalid.  " + width + " " + height + " " + aspect);
            }
            if (dst == null) {
                dst = new Rect();
            }
            // A frame wider than the view fills the width and is centred vertically: 1920×1080 in
            // a 1000×1000 view gives a height of 562, top 219, bottom 781. Otherwise it fills the
            // height and is centred horizontally.
            if (aspect > width * 1.0 / height) {
                dst.left = 0;
                dst.right = width;
                int scaledHeight = (int) (dst.width() / aspect);
                dst.top = (height - scaledHeight) / 2;
                dst.bottom = dst.top + scaledHeight;
            } else {
                dst.top = 0;
                dst.bottom = height;
                int scaledWidth = (int) (dst.height() * aspect);
                dst.left = (width - scaledWidth) / 2;
                dst.right = dst.left + scaledWidth;
            }
        } else {
            if (scaleType != 1) {
                throw new RuntimeException("???" + scaleType);
            }
            // fill the canvas, cropping the overflow
            Rect dst = player.dstRect;
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            double aspect = frameWidth * 1.0F / frameHeight;
            if (width <= 0 || height <= 0 || aspect <= 0.0) {
                throw new IllegalArgumentException("args invalid.");
            }
            if (dst == null) {
                dst = new Rect();
            }
            // This is the reverse of fit. A wider frame fills the height and overflows sideways:
            // 1920×1080 in a 1000×1000 view gives a width of 1777, left −388, right 1389, and the
            // canvas clips the overflow.
            if (aspect > width * 1.0 / height) {
                dst.top = 0;
                dst.bottom = height;
                int scaledWidth = (int) (dst.height() * aspect);
                dst.left = (width - scaledWidth) / 2;
                dst.right = dst.left + scaledWidth;
            } else {
                dst.left = 0;
                dst.right = width;
                int scaledHeight = (int) (dst.width() / aspect);
                dst.top = (height - scaledHeight) / 2;
                dst.bottom = dst.top + scaledHeight;
            }
        }
        // The lock is shared with seekTo and with whatever fills frameQueue, so the index, the
        // search key and the queue are read consistently.
        synchronized (player.frameQueue) {
            // One reusable entry serves as the lookup key, which avoids allocating a new key on
            // every draw.
            if (player.searchKey == null) {
                player.searchKey = player.cache.new BitmapEntry("", null);
            }
            RefCache.Entry searchKey = player.searchKey;
            String frameKey = player.frameKey(player.currentIndex);
            // The search key must not be referenced elsewhere, because its key is overwritten in
            // place.
            if (searchKey.refCount > 0) {
                throw new RuntimeException("???");
            }
            searchKey.key = frameKey;
            // Binary search relies on frameQueue being kept sorted by keyComparator; a negative
            // result means the frame is not decoded yet.
            int index = Collections.binarySearch(player.frameQueue, player.searchKey, player.keyComparator);
            long startMs = System.currentTimeMillis();
            // wait up to one second for the decoder to provide the frame
            for (; index < 0; index = Collections.binarySearch(player.frameQueue, player.searchKey, player.keyComparator)) {
                if (System.currentTimeMillis() - startMs > 1000L) {
                    return;
                }
                try {
                    // wait releases the lock for up to 5 ms, so other threads can add frames or
                    // seek before the next search.
                    player.frameQueue.wait(5L);
                } catch (InterruptedException e) {
                    // An interrupt during the wait is rethrown as an unchecked exception and ends
                    // the draw.
                    throw new RuntimeException(e);
                }
                RefCache.Entry retryKey = player.searchKey;
                String retryFrameKey = player.frameKey(player.currentIndex);
                if (retryKey.refCount > 0) {
                    throw new RuntimeException("???");
                }
                retryKey.key = retryFrameKey;
            }
            RefCache.Entry entry = (RefCache.Entry) player.frameQueue.get(index);
            Bitmap bitmap;
            if (entry == null) {
                bitmap = null;
            } else {
                bitmap = (Bitmap) entry.value;
            }
            // An entry whose bitmap is null draws nothing; the bitmap is drawn into the renderer's
            // dstRect.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, player.srcRect, player.dstRect, null);
            }
        }
    }

    public long getTargetUs() {
        return targetUs;
    }

    public void setOnEndListener(Runnable onEndListener) {
        this.onEndListener = onEndListener;
    }

    public void setScaleType(int type) {
        this.scaleType = type;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        // The loop flag is also pushed to a live renderer, because seekTo's wrap-or-clamp choice
        // reads the renderer's flag.
        if (player != null) {
            player.looping = loop;
        }
    }
}
