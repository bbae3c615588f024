/*
 * Keeps bitmaps in a reference-counted cache keyed by string, built on RefCache, sized by each
 * bitmap's byte count. Entries live either in activeEntries or in the idle pool. fetch and acquire
 * both read and change these maps, and totalSize and entryCount, only while holding lock(). An
 * entry's bitmap is recycled through BitmapUtil when RefCache releases its value.
 */
package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import refcache.RefCache;

public final
class BitmapCache extends RefCache<String, Bitmap> {

    /**
     * A null bitmap counts as zero bytes, so empty entries add nothing to totalSize.
     */
    @Override
    public final
    int sizeOf(@NonNull String s, @Nullable Bitmap b) {
        return b == null ? 0 : b.getByteCount();
    }

    /**
     * Looks in the active entries first, then takes a matching idle entry out of the pool.
     * Whichever is found is retained before unlock, so the caller holds one reference. On a miss
     * it returns null and creates nothing.
     */
    public final
    BitmapEntry fetch(String key) {
        BitmapEntry entry = null;
        try {
            lock();
            entry = (BitmapEntry) activeEntries.get(key);
            if (entry == null) {
                entry = (BitmapEntry) pool.remove(key);
            }
            if (entry != null) {
                entry.retain();
            }
        } finally {
            unlock();
        }
        return entry;
    }

    /**
     * Throws if the key is already active or is null. An idle entry with the same key is reused
     * instead of a new one being created, and a different bitmap passed in is recycled.
     */
    public final
    BitmapEntry acquire(String key, @Nullable Bitmap bitmap) {
        BitmapEntry entry = null;
        try {
            lock();
            if (activeEntries.containsKey(key)) {
                throw new IllegalStateException("key: " + key + " already existed!");
            }
            if (key == null) {
                throw new IllegalArgumentException("key->" + key + " initRefCount->1");
            }
            entry = (BitmapEntry) pool.remove(key);
            final boolean created = entry == null;
            if (created) {
                // After this point the caller should use entry.value, because the bitmap it passed
                // in may already be recycled.
                entry = new BitmapEntry(key, bitmap);
            } else if (entry.value != bitmap) {
                BitmapUtil.recycleBitmap(bitmap);
            }
            entry.retain();
            // Only a newly created entry adds its size and count; a reused pooled entry adds
            // nothing here.
            if (created) {
                totalSize += sizeOf(key, bitmap);
                ++entryCount;
            }
            // Trimming runs under the same lock, after the size update.
            trimToSize();
        } finally {
            unlock();
        }
        return entry;
    }

    /**
     * Cache entry whose releaseValue recycles the held bitmap and skips a null value.
     */
    public final
    class BitmapEntry extends RefCache<String, Bitmap>.Entry {

        public
        BitmapEntry(String key, @Nullable Bitmap bitmap) {
            super(key, bitmap);
        }

        @Override
        public final
        void releaseValue() {
            if (value != null) {
                BitmapUtil.recycleBitmap(value);
            }
        }

    }

}
