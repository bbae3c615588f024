/*
 * Defines the fixed crop aspect ratios as shared constants and registers each under its integer id
 * in ratiosById, which clampCropRect uses to turn a ratio id into a width-to-height value.
 */
package app.camera.crop;

import android.util.Rational;
import android.util.SparseArray;

public final class AspectRatio {

    /**
     * Keyed by id, it holds only the six constants put in the static block, so an AspectRatio
     * built with the public constructor is not found here unless it is added.
     */
    public static final SparseArray<AspectRatio> ratiosById = new SparseArray<>();

    /** 自由比例 */
    static final int ID_FREE = 0;

    public static final AspectRatio FREE = new AspectRatio(ID_FREE, new Rational(0, 0));

    /** 1:1比例 */
    private static final int ID_RATIO_1_1 = 1;

    public static final AspectRatio SQUARE = new AspectRatio(ID_RATIO_1_1, new Rational(1, 1));

    /** 4:3比例 */
    private static final int ID_RATIO_4_3 = 2;

    public static final AspectRatio RATIO_4_3 = new AspectRatio(ID_RATIO_4_3, new Rational(4, 3));

    /** 3:4比例 */
    private static final int ID_RATIO_3_4 = 3;

    public static final AspectRatio RATIO_3_4 = new AspectRatio(ID_RATIO_3_4, new Rational(3, 4));

    /** 16:9比例 */
    private static final int ID_RATIO_16_9 = 4;

    public static final AspectRatio RATIO_16_9 = new AspectRatio(ID_RATIO_16_9, new Rational(16, 9));

    /** 9:16比例 */
    private static final int ID_RATIO_9_16 = 5;

    public static final AspectRatio RATIO_9_16 = new AspectRatio(ID_RATIO_9_16, new Rational(9, 16));

    static {
        // Static initializers run top to bottom, so this block must stay after the constants;
        // placed above them it would register null values.
        ratiosById.put(ID_FREE, FREE);
        ratiosById.put(ID_RATIO_1_1, SQUARE);
        ratiosById.put(ID_RATIO_4_3, RATIO_4_3);
        ratiosById.put(ID_RATIO_3_4, RATIO_3_4);
        ratiosById.put(ID_RATIO_16_9, RATIO_16_9);
        ratiosById.put(ID_RATIO_9_16, RATIO_9_16);
    }

    /**
     * 比例 id
     */
    public final int id;

    /**
     * 比例
     */
    public final Rational ratio;

    public AspectRatio(int id, Rational ratio) {
        this.id = id;
        this.ratio = ratio;
    }


}
