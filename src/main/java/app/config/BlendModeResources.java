/*
 * Maps blend mode names to integer ids in one public static HashMap, filled once when the class is
 * first initialized. Callers look a mode up by its exact key string, and get on an unknown name
 * returns null.
 */
package app.config;

import java.util.HashMap;

public final class BlendModeResources {
    /**
     * Keys must match exactly, including where underscores appear, so colordodge and color_burn
     * follow different spellings.
     */
    public static final HashMap<String, Integer> blendModeIds = new HashMap<>();

    static {
        blendModeIds.put("normal", 2131689487);
        blendModeIds.put("colordodge", 2131689477);
        blendModeIds.put("hard_light", 2131689481);
        blendModeIds.put("screen", 2131689489);
        blendModeIds.put("lighten", 2131689482);
        blendModeIds.put("multiply", 2131689486);
        blendModeIds.put("overlay", 2131689488);
        blendModeIds.put("linear_dodge", 2131689485);
        blendModeIds.put("soft_light", 2131689490);
        blendModeIds.put("lighter_color", 2131689483);
        blendModeIds.put("dark_color", 2131689478);
        blendModeIds.put("color_burn", 2131689476);
        blendModeIds.put("divide", 2131689480);
        blendModeIds.put("darken", 2131689479);
        blendModeIds.put("linear_burn", 2131689484);
    }
}
