/*
 * Maps flash mode keys to drawable resources through one static LinkedHashMap, filled once when
 * the class loads and shared by every instance.
 */
package app.camera.menu;

import com.risingcabbage.hd.camera.R;

import java.util.LinkedHashMap;

import collection.MapUtils;

public final class FlashIconMap extends SubMenuAdapter {
    public static final LinkedHashMap iconMap = new LinkedHashMap();

    // Fills the flash mode to icon map.
    static {
        iconMap.put(MapUtils.putAndNext(R.drawable.selector_home_nav_btn_flash_torch, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_flash_on, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_flash_off, iconMap, 0, 1), 2), 3),
                R.drawable.selector_home_nav_btn_flash_auto);
    }

    /**
     * Returns the mapped drawable for a known key, and null for a null key or a key with no entry.
     */
    @Override
    public final Integer getIconResource(Integer i) {
        Integer num;
        if (i != null && iconMap.containsKey(i)) {
            Object obj = iconMap.get(i);
            num = (Integer) obj;
        } else {
            num = null;
        }
        return num;
    }
}
