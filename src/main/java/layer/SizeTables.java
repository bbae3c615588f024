/*
 * Chooses a table of target buffer areas for RenderLayer by device tier, checking high performance
 * before medium and falling back to the small table.
 */
package layer;

import app.media2.HardwareInfo;

public final class SizeTables {
    /**
     * Entries are ascending squares of multiples of 100 (100² to 1000², then on to 2000² and 3000²
     * in the larger tables), an order that binarySearch in RenderLayer relies on.
     */
    public static final int[] smallSizes = {
        10000, 40000, 90000, 160000, 250000, 360000, 490000, 640000, 810000, 1000000
    };
    public static final int[] mediumSizes = {
        10000, 40000, 90000, 160000, 250000, 360000, 490000, 640000, 810000, 1000000,
        1210000, 1440000, 1690000, 1960000, 2250000, 2560000, 2890000, 3240000, 3610000, 4000000
    };
    public static final int[] largeSizes = {
        10000, 40000, 90000, 160000, 250000, 360000, 490000, 640000, 810000, 1000000,
        1210000, 1440000, 1690000, 1960000, 2250000, 2560000, 2890000, 3240000, 3610000, 4000000,
        4410000, 4840000, 5290000, 5760000, 6250000, 6760000, 7290000, 7840000, 8410000, 9000000
    };
    public final int[] sizes;

    public SizeTables() {
        if (HardwareInfo.getInstance().highPerformance) {
            sizes = largeSizes;
        } else if (HardwareInfo.getInstance().mediumPerformance) {
            sizes = mediumSizes;
        } else {
            sizes = smallSizes;
        }
    }
}
