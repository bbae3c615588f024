/*
 * Answers iconFor from a fixed static table filled once at class load with keys 0 to 3. A null or
 * unlisted ID returns null, so callers must handle a missing icon.
 */
package cameraoptions;

import java.util.LinkedHashMap;

/**
 * Maps specific icon IDs to drawable resource IDs.
 */
public final class IconResourceMap extends GridIconAdapter {
    public static final LinkedHashMap<Integer, Integer> iconMap = new LinkedHashMap<>();

    static {
        iconMap.put(0, 2131231257);
        iconMap.put(1, 2131231258);
        iconMap.put(2, 2131231259);
        iconMap.put(3, 2131231256);
    }

    @Override
    public final Integer iconFor(Integer iconId) {
        if (iconId == null || !iconMap.containsKey(iconId)) {
            return null;
        }
        return iconMap.get(iconId);
    }
}
