/*
 * Registry of filter presets keyed VI01 to VI14, built when the class loads. Each Preset is an
 * empty object, so a lookup only tells whether an id is known.
 */
package app.preset;

import java.util.HashMap;

public class FilterPresets {

    public static final HashMap<String, Preset> PRESETS = new HashMap<>(14);

    static {
        PRESETS.put("VI01", new Preset());
        PRESETS.put("VI02", new Preset());
        PRESETS.put("VI03", new Preset());
        PRESETS.put("VI04", new Preset());
        PRESETS.put("VI05", new Preset());
        PRESETS.put("VI06", new Preset());
        PRESETS.put("VI07", new Preset());
        PRESETS.put("VI08", new Preset());
        // Putting the VI08 key again replaces the entry added on the line above, so the map ends
        // up with fourteen keys.
        PRESETS.put("VI08", new Preset());
        PRESETS.put("VI09", new Preset());
        PRESETS.put("VI10", new Preset());
        PRESETS.put("VI11", new Preset());
        PRESETS.put("VI12", new Preset());
        PRESETS.put("VI13", new Preset());
        PRESETS.put("VI14", new Preset());
    }

    public static final class Preset {

    }
}
