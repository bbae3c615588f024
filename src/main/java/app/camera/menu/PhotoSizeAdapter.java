/*
 * Supplies the icons for the photo size sub menu. A static map, filled once at class load, links
 * size codes to drawable selectors, and SubMenuAdapter asks getIconResource for each item it
 * binds.
 */
package app.camera.menu;

import com.risingcabbage.hd.camera.R;

import java.util.LinkedHashMap;

import collection.MapUtils;

public final class PhotoSizeAdapter extends SubMenuAdapter {
    public static final LinkedHashMap iconMap = new LinkedHashMap<>();
    static {
        iconMap.put(MapUtils.putAndNext(R.drawable.selector_home_nav_btn_size_sec_43, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_size_sec_169, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_size_sec_full, iconMap, 0, 1), 2), 3),
                R.drawable.selector_home_nav_btn_size_sec_11);
    }

    public PhotoSizeAdapter() {
        super();
    }

    @Override
    public final Integer getIconResource(Integer size) {
        // Null or unmapped sizes return null, which makes the bound cell keep whatever icon it
        // already shows.
        if (size != null && iconMap.containsKey(size)) {
            return (Integer) iconMap.get(size);
        }
        return null;
    }
}
