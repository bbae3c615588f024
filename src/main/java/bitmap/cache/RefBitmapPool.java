/*
 * Keeps reference-counted bitmap holders in two places: a HashMap of holders that are still
 * referenced, and a BitmapLruCache of released ones that it may evict. A holder enters inUse on
 * its first acquire. When releaseRef brings its count to zero, releaseRefHolder moves it into the
 * cache and then calls trimToLimit. Evictions from that trim come back through
 * BitmapLruCache.entryRemoved, which lowers curSize and curRefHolderCnt and calls the holder's
 * onRecycle. Acquire, release and trim run under one ReentrantLock, and initialized must be true
 * before releases are accepted.
 */
package bitmap.cache;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public abstract class RefBitmapPool<K, T> {
    /**
     * While false, releaseRef skips the decrement entirely and a direct releaseRefHolder call
     * throws.
     */
    public volatile boolean initialized;
    public int limitSize;
    /**
     * Byte total compared against limitSize in trimToLimit; BitmapLruCache lowers it by each
     * evicted bitmap's byte count.
     */
    public int curSize;
    public int curRefHolderCnt;
    public BitmapLruCache lruCache;
    public final String tag = getClass().getSimpleName();
    /**
     * Maps key to holder for holders that were acquired and not yet moved into the LRU cache.
     */
    public final HashMap inUse = new HashMap<>();
    public final ReentrantLock reentrantLock = new ReentrantLock();

    /**
     * Moves a holder whose reference count dropped to zero from the in-use map into the LRU cache.
     */
    public static void releaseRefHolder(RefBitmapPool refBitmapPool, RefBitmapPool.RefHolder refHolder) {
        if (!refBitmapPool.initialized) {
            throw new RuntimeException("" + refBitmapPool.initialized);
        }
        // Only the release that reaches exactly zero moves the holder. If the holder is absent
        // from inUse at that point, it was never acquired or was already moved, and the exception
        // names the holder and its key.
        if (refHolder.refCount == 0) {
            if ((RefBitmapPool.RefHolder) refBitmapPool.inUse.remove(refHolder.key) == null) {
                throw new RuntimeException(refHolder + " " + refHolder.key);
            }
            refBitmapPool.lruCache.put(refHolder.key, refHolder);
            refBitmapPool.trimToLimit();
            return;
        }
    }

    public final void lockPool() {
        this.reentrantLock.lock();
    }

    /**
     * Once the size limit is reached, moves unreferenced holders to the LRU cache and trims it to half the limit.
     */
    public final void trimToLimit() {
        int n = this.curSize;
        int n2 = this.limitSize;
        if (n >= n2) {
            // The target is half the limit, truncated: a limit of 101 gives 50.5, so the cache is
            // trimmed to 50 bytes.
            int n3 = (int)((float)n2 / 2.0f);
            try {
                // The lock is reentrant, so re-locking here succeeds when this runs from
                // releaseRef, which already holds it.
                this.lockPool();
                Iterator iterator = this.inUse.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    RefHolder refHolder = (RefHolder)entry.getValue();
                    if (refHolder.refCount == 0) {
                        // Removing through the iterator lets the sweep edit the map without a
                        // ConcurrentModificationException.
                        iterator.remove();
                        this.lruCache.put(entry.getKey(), refHolder);
                    }
                }
                // Each holder dropped here passes through BitmapLruCache.entryRemoved with
                // evicted=true, which lowers curSize.
                this.lruCache.trimToSize(n3);
            } finally {
                this.unlockPool();
            }
            return;
        }
    }

    public final void unlockPool() {
        this.reentrantLock.unlock();
    }

    @Override
    public final String toString() {
        return "LruRefResPoolBase{TAG='" + tag + "', initialized=" + initialized + ", limitSize=" + limitSize + ", curSize=" + curSize
                + ", curRefHolderCnt=" + curRefHolderCnt + ", inUse=" + inUse + ", availableLruTrimHelper=" + lruCache + ", reentrantLock=" + reentrantLock
                + "}";
    }

    /**
     * As an inner class, each holder is bound to the pool that created it and uses that pool's
     * lock and maps.
     */
    public abstract class RefHolder {
        public int refCount = 0;
        public String key;
        public final Bitmap bitmap;

        public RefHolder(String key, Bitmap bitmap) {
            this.key = key;
            this.bitmap = bitmap;
        }

        public final void acquire() {
            RefBitmapPool<K, T> refBitmapPool = RefBitmapPool.this;
            try {
                refBitmapPool.lockPool();
                // Post-increment means only the 0 to 1 transition registers the holder, so
                // repeated acquires share one map entry.
                if (this.refCount++ == 0) {
                    refBitmapPool.inUse.put(this.key, this);
                }
            } finally {
                refBitmapPool.unlockPool();
            }
        }

        public final void releaseRef() {
            try {
                RefBitmapPool.this.lockPool();
                if (RefBitmapPool.this.initialized) {
                    // The decrement happens under the lock, before releaseRefHolder tests for
                    // zero, so two concurrent releases cannot both see the same count.
                    this.refCount--;
                    RefBitmapPool.releaseRefHolder(RefBitmapPool.this, this);
                }
            } finally {
                RefBitmapPool.this.unlockPool();
            }
        }

        @Override
        public final String toString() {
            return "AbsRefHolder{refCount=" + this.refCount + "}";
        }

        /**
         * Called by BitmapLruCache when this holder is evicted, after its byte count has been
         * subtracted from the pool.
         */
        public abstract void onRecycle();
    }
}
