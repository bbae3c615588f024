package pool;

import task.CachedAd;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loaded banner ads kept by key, one per key; AdCache takes them out under this object's lock.
 */
public final class LruPool {
    public final HashMap entries = new HashMap<>();

    public LruPool(int unused) {
    }

    /**
     * Keeps the task under its key; an older task of that key is destroyed.
     */
    public final synchronized void release(CachedAd task) {
        CachedAd old = (CachedAd) this.entries.put(task.key, task);
        if (old != null && old != task) {
            old.destroy();
        }
    }

    /**
     * Destroys every kept ad and empties the pool.
     */
    public final synchronized void release() {
        for (Object task : new ArrayList<>(this.entries.values())) {
            ((CachedAd) task).destroy();
        }
        this.entries.clear();
    }
}
