package refcache;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import pool.CachePool;

/**
 * Reference-counted cache. Entries with a count above 0 sit in activeEntries; at 0 they move to
 * pool, whose evictions release their values. Sizes are in the unit of sizeOf.
 */
public abstract class RefCache<K, V> {
    public volatile boolean initialized;
    public int maxSize;
    public int totalSize;
    public int entryCount;
    public CachePool pool;
    public final HashMap<K, Entry> activeEntries = new HashMap<>();
    public final ReentrantLock reentrantLock = new ReentrantLock();

    public abstract int sizeOf(K key, V value);

    public final void lock() {
        reentrantLock.lock();
    }

    public final void unlock() {
        reentrantLock.unlock();
    }

    /** Once maxSize is reached, moves unreferenced entries to the pool and trims it to half of maxSize. */
    public final void trimToSize() {
        if (totalSize < maxSize) {
            return;
        }
        try {
            lock();
            activeEntries.values().removeIf(entry -> {
                if (entry.refCount != 0) return false;
                pool.put(entry.key, entry);
                return true;
            });
            pool.trimToSize(maxSize / 2);
        } finally {
            unlock();
        }
    }

    /** Releases every idle entry; the cache is unusable afterwards. */
    public final void destroy() {
        try {
            lock();
            if (pool != null) {
                pool.evictAll();
            }
            initialized = false;
        } finally {
            unlock();
        }
    }

    public class Entry {
        public K key;
        public V value;
        public int refCount;

        public Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        /** The first retain registers the entry in activeEntries. */
        public final void retain() {
            try {
                lock();
                if (refCount++ == 0) {
                    activeEntries.put(key, this);
                }
            } finally {
                unlock();
            }
        }

        /** At a count of 0 the entry moves from activeEntries to the pool. */
        public final void release() {
            try {
                lock();
                if (initialized && --refCount == 0 && activeEntries.remove(key) != null) {
                    pool.put(key, this);
                    trimToSize();
                }
            } finally {
                unlock();
            }
        }

        /** Called when the pool evicts this entry. */
        public void releaseValue() {
        }
    }
}
