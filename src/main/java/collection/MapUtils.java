package collection;

import java.util.Map;

public final class MapUtils {
    /**
     * Puts key -> value and returns next, so the calls nest into a numbered table.
     */
    public static int putAndNext(int value, Map map, int key, int next) {
        map.put(key, value);
        return next;
    }
}
