/*
 * Accepts names starting with event but not ending in _, which leaves out underscore-marked
 * events.
 */
package app.crash;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith("event") && !str.endsWith("_");
    }
}
