package app.clicks;

import java.util.Map;

/** Chained filling of key-to-resource tables in static blocks. */
public final class ResourceKeys {
    /** Puts key -> value and returns next, the key of the following entry. */
    public static int put(int value, Map<Integer, Integer> map, int key, int next) {
        map.put(key, value);
        return next;
    }
}
