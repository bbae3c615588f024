package album.ui;

import java.util.HashMap;

/**
 * Caches whether the file at each path is writable.
 */
public final class WritableCache {
    /**
     * Shared by every caller, and entries are never removed here. A plain HashMap has no locking
     * of its own.
     */
    public static final HashMap<String,Boolean> writablePaths = new HashMap<String, Boolean>();
}
