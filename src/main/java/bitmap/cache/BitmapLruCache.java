/*
 * Sizes cached RefBitmapPool holders by their bitmap's byte count. When the cache evicts a holder,
 * it updates the owning pool's size and holder counters and lets the holder recycle itself.
 */
package bitmap.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache {
    public final RefBitmapPool pool;

    public BitmapLruCache(RefBitmapPool refBitmapPool, int maxSize) {
        super(maxSize);
        this.pool = refBitmapPool;
    }

    /**
     * Only real evictions, from trimToSize or from overflow on put, touch the pool. A put over an
     * existing key or an explicit remove passes evicted=false and leaves curSize, the holder count
     * and the bitmap alone.
     */
    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        RefBitmapPool.RefHolder oldHolder = (RefBitmapPool.RefHolder) oldValue;
        super.entryRemoved(evicted, key, oldHolder, (RefBitmapPool.RefHolder) newValue);
        if (evicted) {
            RefBitmapPool refBitmapPool = this.pool;
            int curSize = refBitmapPool.curSize;
            Bitmap bitmap = oldHolder.bitmap;
            refBitmapPool.curSize = curSize - (bitmap == null ? 0 : bitmap.getByteCount());
            oldHolder.onRecycle();
            refBitmapPool.curRefHolderCnt--;
        }
    }

    /**
     * Measuring in bytes makes maxSize a byte budget; a holder with no bitmap weighs nothing and
     * is never pushed out by size.
     */
    @Override
    public final int sizeOf(Object key, Object value) {
        Bitmap bitmap = ((RefBitmapPool.RefHolder) value).bitmap;
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getByteCount();
    }
}
