/*
 * Keeps a sliding window of up to nine decoded frames of a frame animation in frameQueue, starting
 * at currentIndex. The constructor starts one background thread running decodeFrames. That loop
 * drops frames before the window or past its end, decodes missing frames through BitmapCache, and
 * waits while the window is full. Moving currentIndex shifts the window. Setting released stops
 * the thread, which then frees the queued frames and destroys the cache if the renderer created
 * it.
 */
package frame;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anim.FrameAnimation;

import app.bitmap.BitmapCache;

import app.bitmap.BitmapUtil;

import pool.CachePool;

public final class SerialFrameRenderer {

    /**
     * True only when the constructor built the cache itself; in that case the decode thread
     * destroys the cache on release.
     */
    public boolean ownsCache;
    public final int windowSize;
    public final BitmapCache cache;
    public final String tag = "SerialFrameRenderer" + (instanceCount++);
    public final ExecutorService executor;

    public volatile boolean running = true;
    /**
     * Checked by the decode thread on every loop; setting it to true ends decoding and starts
     * cleanup.
     */
    public volatile boolean released;
    /**
     * First frame of the window. The decode thread works from a snapshot of it and starts over
     * whenever this field moves.
     */
    public volatile int currentIndex = 0;
    public BitmapCache.BitmapEntry currentFrame;
    public final Rect srcRect = new Rect();
    public final Rect dstRect = new Rect();
    public boolean looping;
    public BitmapCache.BitmapEntry searchKey;

    public final FrameModel decoder;
    public static int instanceCount;

    public final FrameIndexComparator keyComparator;
    /**
     * Decoded frames with contiguous, ascending indices. Every insertion and removal happens under
     * its lock and is followed by notifyAll, so threads waiting on it wake at each change.
     */
    public final LinkedList<BitmapCache.BitmapEntry> frameQueue;

    public SerialFrameRenderer(BitmapCache cache, FrameModel decoder) {
        this.keyComparator = new FrameIndexComparator(this);
        // With no cache given, a private one with maxSize 1 is set up under its own lock.
        // Initializing a cache that is already initialized throws.
        if (cache == null) {
            this.cache = new BitmapCache();
            try {
                this.cache.lock();
                if (this.cache.initialized) {
                    throw new IllegalStateException("has initialized before.");
                }
                this.cache.maxSize = 1;
                this.cache.pool = new CachePool(this.cache, this.cache.maxSize);
                this.cache.initialized = true;
            } finally {
                this.cache.unlock();
            }
            this.ownsCache = true;
        } else this.cache = cache;
        this.decoder = decoder;
        this.windowSize = 9;
        this.frameQueue = new LinkedList<>();
        this.executor = Executors.newSingleThreadExecutor(DecodeThreadFactory.INSTANCE);
        this.executor.execute(new FrameDecodeTask(this, this.cache));
    }

    void decodeFrames(int window, BitmapCache cache) {
        try {
            int frameCount = ((FrameAnimation) decoder).getFrameCount();
            while (!released) {
                final int currentIndex = this.currentIndex;
                // The window length is the number of remaining frames, capped at windowSize. With
                // 30 frames, currentIndex 10 gives end 9 and endIndex 18, while currentIndex 25
                // gives end 5 and endIndex 29.
                int end = frameCount - currentIndex < windowSize ? frameCount - currentIndex : windowSize;
                int endIndex = currentIndex + end - 1;
                // 如果队列已被填满且首帧就是当前帧，等待消费线程推进
                if (this.frameQueue.size() == end) {
                    int startIndex = parseIndex(this.frameQueue.get(0).key);
                    // Waits in 200 ms slices until the window moves, the queue size changes or the
                    // renderer is released. startIndex is read only once, before the wait begins.
                    while (!released && currentIndex == this.currentIndex && this.frameQueue.size() == end && startIndex == currentIndex) {
                        synchronized (this.frameQueue) {
                            try {
                                this.frameQueue.wait(200);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }

                // Each phase re-checks the snapshot and starts the outer loop over with a fresh
                // window once currentIndex has moved.
                if (currentIndex != this.currentIndex) {
                    continue;
                }

                // 先移除最早过期的帧
                while (!released && currentIndex == this.currentIndex && !this.frameQueue.isEmpty() && parseIndex(this.frameQueue.get(0).key) < currentIndex) {
                    BitmapCache.BitmapEntry removed;
                    synchronized (this.frameQueue) {
                        removed = this.frameQueue.remove(0);
                        this.frameQueue.notifyAll();
                    }
                    removed.release();
                }
                if (currentIndex != this.currentIndex) {
                    continue;
                }
                // 再移除超出窗口的末尾帧
                while (!released && currentIndex == this.currentIndex && !this.frameQueue.isEmpty()) {
                    int lastPos = this.frameQueue.size() - 1;
                    // Stops at the first tail frame that lies inside the window; because indices
                    // ascend, all earlier frames are inside too.
                    if (parseIndex(this.frameQueue.get(lastPos).key) <= endIndex) {
                        break;
                    }
                    BitmapCache.BitmapEntry removed;
                    synchronized (this.frameQueue) {
                        removed = this.frameQueue.remove(lastPos);
                        this.frameQueue.notifyAll();
                    }
                    removed.release();
                }
                if (currentIndex != this.currentIndex) {
                    continue;
                }

                // 解码缺失帧填充队列
                while (!released) {
                    BitmapCache.BitmapEntry frame;
                    int pos, index;
                    // Picks the next frame to decode. An empty queue gets currentIndex. If the
                    // head lies after currentIndex, the frame before the head is decoded.
                    // Otherwise the frame after the tail is decoded, as long as the tail is short
                    // of endIndex. For example, a queue holding 12 to 14, with currentIndex 10 and
                    // endIndex 18, decodes 11, then 10, then 15 through 18.
                    if (this.frameQueue.isEmpty()) {
                        pos = 0;
                        index = currentIndex;
                    } else {
                        int val = parseIndex(this.frameQueue.get(0).key);
                        if (currentIndex < val) {
                            pos = 0;
                            index = val - 1;
                        } else {
                            val = parseIndex(this.frameQueue.get(this.frameQueue.size() - 1).key);
                            if (endIndex > val) {
                                pos = this.frameQueue.size();
                                index = val + 1;
                            } else {
                                break;
                            }
                        }
                    }
                    frame = loadFrame(index);
                    synchronized (this.frameQueue) {
                        // A frame that failed to decode is not inserted, but waiting threads are
                        // still notified.
                        if (frame != null) {
                            this.frameQueue.add(pos, frame);
                        }
                        this.frameQueue.notifyAll();
                    }
                    if (this.frameQueue.size() == end) {
                        break;
                    }
                    // Stops filling early when the window has moved backward, or more than window
                    // / 2 frames ahead. With window 9 and a snapshot of 10, a currentIndex of 15
                    // gives 15 - 10 = 5, which exceeds 4.
                    if (this.currentIndex < currentIndex ||
                            this.currentIndex - currentIndex > window / 2) {
                        break;
                    }
                }
            }
            // After release, every queued entry is released and the queue is cleared. A cache that
            // the renderer created is then destroyed.
            synchronized (this.frameQueue) {
                for (BitmapCache.BitmapEntry bitmapEntry : this.frameQueue) {
                    bitmapEntry.release();
                }
                this.frameQueue.clear();
                if (this.ownsCache && cache != null) {
                    cache.destroy();
                }
            }
        } catch (Exception e) {
            Log.e(tag, "SerialFrameRenderer: ", e);
        }
    }

    public BitmapCache.BitmapEntry loadFrame(int index) {
        // A key is the animation name, '#' and the index, for example fx#7.
        String key = frameKey(index);
        BitmapCache.BitmapEntry bitmapEntry = cache.fetch(key);
        if (bitmapEntry == null) {
            FrameAnimation animation = (FrameAnimation) decoder;
            Bitmap bmp;
            try {
                String fileName = animation.frameFiles.get(index);
                bmp = BitmapUtil.decodeAsset("frame_anim/" + animation.name + "/" + fileName);
            } catch (IOException e) {
                Log.e("RealTimeResponseImageCo", "decodeFrame: ", e);
                bmp = null;
            }
            if (bmp != null) {
                cache.lock();
                try {
                    // Checks the cache again under the lock, because the key may have been added
                    // while decoding ran. If it was, the cached entry is used and the new bitmap
                    // is recycled.
                    bitmapEntry = cache.fetch(key);
                    if (bitmapEntry == null) {
                        bitmapEntry = cache.acquire(key, bmp);
                    } else {
                        BitmapUtil.recycleBitmap(bmp);
                    }
                } finally {
                    cache.unlock();
                }
            }
        }
        return bitmapEntry;
    }

    public String frameKey(int index) {
        return ((FrameAnimation) decoder).name + "#" + index;
    }

    public int parseIndex(String key) {
        // Parses the digits after the last '#', so "a#b#12" gives 12.
        return Integer.parseInt(key.substring(key.lastIndexOf("#") + 1));
    }
}
