/*
 * Maps flash option codes to icon drawables for the shared grid icon adapter. The static block
 * fills the table once, and iconFor reads it.
 */
package cameraoptions;

import app.clicks.ResourceKeys;

import java.util.LinkedHashMap;

public final class FlashIconAdapter extends GridIconAdapter {
    public static final LinkedHashMap<Integer, Integer> iconMap = new LinkedHashMap<>();

    static {
        // fills the icon table, one entry per nested call
        iconMap.put(
            ResourceKeys.put(2131231262, iconMap,
                ResourceKeys.put(2131231261, iconMap,
                    ResourceKeys.put(2131231263, iconMap, 0, 1),
                    2),
                3),
            2131231260);
    }

    @Override
    public final Integer iconFor(Integer icon) {
        // A null or unknown code yields null, and GridIconAdapter then leaves the row's image
        // unchanged.
        return icon != null && iconMap.containsKey(icon) ? iconMap.get(icon) : null;
    }
}
