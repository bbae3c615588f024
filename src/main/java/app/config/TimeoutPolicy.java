/*
 * Picks an integer timeout for a long id. Membership in a static set of known ids lowers the
 * default of 50 to 0, and a few explicit ids then override that result.
 */
package app.config;

import java.util.HashSet;
import java.util.Optional;

public final class TimeoutPolicy {
    /**
     * This is a raw set of Long values. getTimeout's long argument boxes to Long, so lookups match
     * only because each entry was added with an L suffix.
     */
    public static final HashSet knownIds;

    static {
        knownIds = new HashSet<>(5);
        HashSet twoIds = new HashSet<>(2);
        HashSet<Integer> small = new HashSet<>(1);

        knownIds.add(7L);
        knownIds.add(12L);
        knownIds.add(15L);
        knownIds.add(16L);
        knownIds.add(22L);
        knownIds.add(4L);
        knownIds.add(24L);
        knownIds.add(23L);
        knownIds.add(25L);
        knownIds.add(26L);
        knownIds.add(27L);
        knownIds.add(28L);
        knownIds.add(29L);
        knownIds.add(36L);
        knownIds.add(3701L);
        knownIds.add(3702L);
        knownIds.add(38L);
        knownIds.add(3901L);
        knownIds.add(3902L);
        knownIds.add(3903L);
        knownIds.add(4001L);
        knownIds.add(4002L);

        twoIds.add(18L);
        small.add(12);
        small.add(15);
        small.add(17);
    }

    public static int getTimeout(long id) {
        int timeout = 50;
        // Known ids fall back to 0 unless one of the cases below overrides it.
        Object value = (knownIds.contains(id) ? Optional.of(Boolean.TRUE) : Optional.empty()).orElse(null);
        if (value != null) {
            Boolean known = (Boolean) value;
            timeout = 0;
        }
        // This runs after the known-id step, so 28 and 29 return 50 even though they are in the
        // set. 1201, 1202 and 1203 are not in the set and give 60, 35 and 20, while an id such as
        // 5 keeps 50.
        if (id == 28 || id == 29) {
            timeout = 50;
        } else if (id == 1201) {
            timeout = 60;
        } else if (id == 1202) {
            timeout = 35;
        } else if (id == 1203) {
            timeout = 20;
        }
        return timeout;
    }
}
