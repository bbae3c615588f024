/*
 * Declares a zero default id and an empty Marker type. The static initializer builds a local map
 * of new Marker instances when the class initializes.
 */
package app.config;

import java.util.HashMap;

public final class PlaceholderRegistry {
    /**
     * This is a constant expression, so reads of it are inlined and do not run the static block.
     */
    public static final int DEFAULT_ID = 0;

    static {
        HashMap<String, Marker> map = new HashMap<>(14);
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
        map.put("", new Marker());
    }

    public static final class Marker {
    }
}
