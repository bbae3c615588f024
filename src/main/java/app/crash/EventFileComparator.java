/*
 * Orders files by the first 15 characters of their names; for event files that is event plus the
 * zero-padded counter, so lower counters come first.
 */
package app.crash;

import java.io.File;
import java.util.Comparator;

public final class EventFileComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        String substring = ((File) obj).getName().substring(0, EventStore.PREFIX_LENGTH);
        String substring2 = ((File) obj2).getName().substring(0, EventStore.PREFIX_LENGTH);
        return substring.compareTo(substring2);
    }
}
