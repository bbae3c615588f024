/*
 * Holds one ascending list of square areas, chosen once from the device's performance tier when
 * the class loads.
 */
package layer;

import app.media2.HardwareInfo;

public final class SquareSizeTable {

    public static int[] sizes;

    static {
        if (HardwareInfo.getInstance().highPerformance) {
            // All three tiers share the same entries up to 1000000; medium adds 1690000 and high
            // adds 3240000 after it, so better devices allow larger areas.
            sizes = new int[]{
                4,
                100,
                1600,
                6400,
                10000,
                90000,
                250000,
                562500,
                1000000,
                1690000,
                3240000,
            };
        } else if (HardwareInfo.getInstance().mediumPerformance) {
            sizes = new int[]{
                4,
                100,
                1600,
                6400,
                10000,
                90000,
                250000,
                562500,
                1000000,
                1690000,
            };
        } else {
            sizes = new int[]{
                4,
                100,
                1600,
                6400,
                10000,
                90000,
                250000,
                562500,
                1000000,
            };
        }
    }
}
