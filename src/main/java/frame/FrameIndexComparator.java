/*
 * Orders cache entries by the number after the last '#' in their keys, so "fx#2" comes before
 * "fx#10", unlike string order. A key without a numeric tail throws NumberFormatException.
 */
package frame;

import java.util.Comparator;

import app.bitmap.BitmapCache;

public final class FrameIndexComparator implements Comparator<BitmapCache.BitmapEntry> {

    public final SerialFrameRenderer renderer;

    public FrameIndexComparator(SerialFrameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public int compare(BitmapCache.BitmapEntry o1, BitmapCache.BitmapEntry o2) {
        int i1 = this.renderer.parseIndex(o1.key);
        int i2 = this.renderer.parseIndex(o2.key);
        return Integer.compare(i1, i2);
    }
}
