/*
 * Second stage of RefCache, sized through the cache's own sizeOf so that its budget and
 * RefCache.totalSize share one unit.
 */
package pool;

import android.util.LruCache;

import refcache.RefCache;

/** Unreferenced entries of a RefCache, sized in the cache's unit; eviction releases the value. */
public final class CachePool extends LruCache {
    public final RefCache cache;

    public CachePool(RefCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Only evictions touch the cache's totals; explicit removals and replacements leave
        // totalSize and entryCount as they are.
        if (evicted) {
            RefCache.Entry entry = (RefCache.Entry) oldValue;
            // The size is taken from the entry before its value is released.
            cache.totalSize -= cache.sizeOf(entry.key, entry.value);
            entry.releaseValue();
            cache.entryCount--;
        }
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        RefCache.Entry entry = (RefCache.Entry) value;
        return cache.sizeOf(entry.key, entry.value);
    }
}
