/*
 * Static helpers for a linear rescale and for adding four strings to one set.
 */
package ads.listener;

import java.util.HashSet;

public final class AdMath {

    public static float scaleOffset(float input, float min, float range, float offset) {
        // Example: input 5, min 2, range 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
        return (input - min) * range + offset;
    }

    public static void addAllToSet(HashSet hashSet, String first, String second, String third, String fourth) {
        hashSet.add(first);
        hashSet.add(second);
        hashSet.add(third);
        hashSet.add(fourth);
    }
}
