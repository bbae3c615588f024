/*
 * Maps blend-mode names to the raw fragment-shader resources that implement them, and the map is
 * filled once when the class loads. getShaderRes looks up a name and returns the screen shader
 * when the name is absent, so callers get a resource id instead of null.
 */
package app.preset;

import com.risingcabbage.hd.camera.R;

import java.util.HashMap;

public class BlendShaderRes {

    public static final HashMap<String, Integer> SHADER_RES_MAP = new HashMap<>();

    static {
        SHADER_RES_MAP.put("normal", R.raw.blend_normal_fs);
        SHADER_RES_MAP.put("colordodge", R.raw.blend_colordodge_fs);
        SHADER_RES_MAP.put("hard_light", R.raw.blend_hardlight_fs);
        SHADER_RES_MAP.put("screen", R.raw.blend_screen_fs);
        SHADER_RES_MAP.put("lighten", R.raw.blend_lighten_fs);
        SHADER_RES_MAP.put("multiply", R.raw.blend_multiply_fs);
        SHADER_RES_MAP.put("overlay", R.raw.blend_overlay_fs);
        SHADER_RES_MAP.put("linear_dodge", R.raw.blend_lineardodge_fs);
        SHADER_RES_MAP.put("soft_light", R.raw.blend_softlight_fs);
        SHADER_RES_MAP.put("lighter_color", R.raw.blend_lightercolor_fs);
        SHADER_RES_MAP.put("dark_color", R.raw.blend_darkcolor_fs);
        SHADER_RES_MAP.put("color_burn", R.raw.blend_colorburn_fs);
        SHADER_RES_MAP.put("divide", R.raw.blend_divide_fs);
        SHADER_RES_MAP.put("darken", R.raw.blend_darken_fs);
        SHADER_RES_MAP.put("linear_burn", R.raw.blend_linearburn_fs);
    }

    /**
     * The lookup is exact and case-sensitive: "hard_light" gives blend_hardlight_fs, while
     * "hardlight", "Hard_Light" or null give blend_screen_fs.
     */
    public static Integer getShaderRes(String name) {
        Integer resId = SHADER_RES_MAP.get(name);
        if (resId == null) {
            resId = R.raw.blend_screen_fs;
        }
        return resId;
    }

}
