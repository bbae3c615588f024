/*
 * Maps resolution option codes to icon drawables for the grid icon adapter. The static block
 * builds the table once, and iconFor looks codes up in it, in the same way as the flash adapter.
 */
package cameraoptions;

import app.clicks.ResourceKeys;

import java.util.LinkedHashMap;

public final class ResolutionIconAdapter extends GridIconAdapter {
    public static final LinkedHashMap<Integer, Integer> iconMap = new LinkedHashMap<>();

    static {
        // fills the icon table, one entry per nested call
        iconMap.put(
            ResourceKeys.put(2131231267, iconMap,
                ResourceKeys.put(2131231268, iconMap,
                    ResourceKeys.put(2131231270, iconMap,
                        ResourceKeys.put(2131231264, iconMap,
                            ResourceKeys.put(2131231265, iconMap,
                                ResourceKeys.put(2131231269, iconMap, 0, 4),
                                1),
                            2),
                        3),
                    5),
                6),
            2131231266);
    }

    @Override
    public final Integer iconFor(Integer icon) {
        // A null or unknown code gives null, so the grid row keeps its previous image instead of
        // failing on a missing key.
        return icon != null && iconMap.containsKey(icon) ? iconMap.get(icon) : null;
    }
}
