/*
 * Pools bitmaps by string key with reference counting on top of RefBitmapPool. put registers a
 * bitmap under a key or revives an entry still held in lruCache. remove hands out an entry from
 * inUse or lruCache. Both acquire a reference and run under the pool lock, which the finally block
 * always releases.
 */
package app.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bitmap.cache.RefBitmapPool;

public final class RefCountedBitmapCache extends RefBitmapPool<String, Bitmap> {
    public final class BitmapEntry extends RefHolder {
        public BitmapEntry(RefBitmapPool<String, Bitmap> pool, String key, @NonNull Bitmap bitmap) {
            // RefHolder is an inner class of RefBitmapPool, so this qualified super call makes the
            // given pool its enclosing instance.
            pool.super(key, bitmap);
        }
        @Override
        public final void onRecycle() {
            // Recycles at most once: a null or already recycled bitmap is skipped, and otherwise a
            // collection is requested right after.
            Bitmap bitmap = this.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
    }
    @NonNull
    public final BitmapEntry put(@NonNull final Bitmap bitmap, final String key) {
        try {
            lockPool();
            if (inUse.containsKey(key)) {
                throw new IllegalStateException("key: " + key + " already existed!");
            }
            if (key == null) {
                throw new IllegalArgumentException("key->" + key + " " + "initRefCount->" + 1);
            }
            // When lruCache still holds an entry for the key, that entry is reused and the
            // caller's bitmap is recycled if it differs, so the returned entry may wrap another
            // Bitmap than the one passed in.
            BitmapEntry holder = (BitmapEntry) lruCache.remove(key);
            final boolean created = holder == null;
            if (created) {
                holder = new BitmapEntry(this, key, bitmap);
            } else if (holder.bitmap != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            holder.acquire();
            // Size and count only grow for a newly built entry, by the bitmap's byte count; a
            // 100x100 ARGB_8888 bitmap adds 40000.
            if (created) {
                curSize += bitmap.getByteCount();
                curRefHolderCnt++;
            }
            trimToLimit();
            return holder;
        } finally {
            unlockPool();
        }
    }
    @Nullable
    public final BitmapEntry remove(final String key) {
        try {
            lockPool();
            BitmapEntry holder = (BitmapEntry) inUse.get(key);
            if (holder == null) {
                holder = (BitmapEntry) lruCache.remove(key);
            }
            if (holder != null) {
                // The entry gains one reference wherever it was found; one found in inUse stays
                // there.
                holder.acquire();
            }
            return holder;
        } finally {
            unlockPool();
        }
    }
}
