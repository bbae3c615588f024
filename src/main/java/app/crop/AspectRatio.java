/*
 * Defines a fixed set of crop aspect-ratio presets, each pairing an integer id with a width:height
 * Rational, plus an id-keyed table so callers holding only an id can recover the preset.
 */
package app.crop;

import android.util.Rational;
import android.util.SparseArray;

public final class AspectRatio {
    public static final AspectRatio NONE = new AspectRatio(0, new Rational(0, 0));
    public static final AspectRatio SQUARE = new AspectRatio(1, new Rational(1, 1));
    public static final AspectRatio RATIO_4_3 = new AspectRatio(2, new Rational(4, 3));
    public static final AspectRatio RATIO_3_4 = new AspectRatio(3, new Rational(3, 4));
    public static final AspectRatio RATIO_16_9 = new AspectRatio(4, new Rational(16, 9));
    public static final AspectRatio RATIO_9_16 = new AspectRatio(5, new Rational(9, 16));

    /**
     * Keys 0–5 match each preset's own id; fromId returns null for any other key.
     */
    public static final SparseArray<AspectRatio> BY_ID;

    static {
        BY_ID = new SparseArray<>();
        BY_ID.put(0, NONE);
        BY_ID.put(1, SQUARE);
        BY_ID.put(2, RATIO_4_3);
        BY_ID.put(3, RATIO_3_4);
        BY_ID.put(4, RATIO_16_9);
        BY_ID.put(5, RATIO_9_16);
    }

    public final int id;

    public final Rational ratio;

    public AspectRatio(int id, Rational ratio) {
        this.id = id;
        this.ratio = ratio;
    }

    public static AspectRatio fromId(int id) {
        return BY_ID.get(id);
    }

    public final float getRatio() {
        return ratio.floatValue();
    }

    /**
     * Decided by id alone: only id 0 means free cropping, whatever Rational it holds.
     */
    public final boolean hasRatio() {
        return id != 0;
    }
}
