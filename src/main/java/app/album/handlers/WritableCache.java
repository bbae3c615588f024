/*
 * Process-wide map from file path to whether that path is writable, filled by CameraBeanLoader.
 */
package app.album.handlers;

import java.util.HashMap;

public final class WritableCache {
    public static HashMap<String, Boolean> writableMap;

    static {
        writableMap = new HashMap<String, Boolean>();
    }
}
