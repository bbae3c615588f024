/*
 * Supplies the icons for the video size sub menu from a static map, filled once at class load,
 * that links video size codes to drawable selectors. SubMenuAdapter calls getIconResource while
 * binding each cell.
 */
package app.camera.menu;

import com.risingcabbage.hd.camera.R;

import java.util.LinkedHashMap;

import collection.MapUtils;

public final class VideoSizeAdapter extends SubMenuAdapter {
    /**
     * The map is raw, so each lookup casts the stored value back to Integer.
     */
    public static final LinkedHashMap iconMap = new LinkedHashMap<>();
    static {
        iconMap.put(MapUtils.putAndNext(R.drawable.selector_home_nav_btn_video_sec_360p, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_video_sec_480p, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_video_sec_720p, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_video_sec_1080p, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_video_sec_1440p, iconMap,
                MapUtils.putAndNext(R.drawable.selector_home_nav_btn_video_sec_4k, iconMap, 0, 4), 1), 2), 3), 5), 6),
                R.drawable.selector_home_nav_btn_video_sec_240p);
    }

    public VideoSizeAdapter() {
        super();
    }

    @Override
    public final Integer getIconResource(Integer size) {
        // A null or unmapped size gives null, so the cell keeps its previous icon rather than
        // failing.
        if (size != null && iconMap.containsKey(size)) {
            return (Integer) iconMap.get(size);
        }
        return null;
    }
}
