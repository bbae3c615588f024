/*
 * Builds the option lists of the watermark settings as pairs of stored key and display text, in
 * display order. Each call returns a new ArrayList, so callers can change it freely, and resource
 * texts are read from App.appContext at call time, which must already be set.
 */
package options;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

import app.data.Request2;

/**
 * The watermark options: each item's name is the stored key, its value the text shown.
 */
public final class ItemSource {
    /**
     * Only the first entry's text comes from a resource; the three pattern entries show their
     * literal pattern as text, so they read the same in every language.
     */
    public static List<Request2> dateFormatItems() {
        List<Request2> items = new ArrayList<>();
        items.add(new Request2("preference_stamp_dateformat_none", App.appContext.getString(R.string.watermark_none)));
        items.add(new Request2("preference_stamp_dateformat_yyyymmdd", "yyyy/mm/dd"));
        items.add(new Request2("preference_stamp_dateformat_ddmmyyyy", "dd/mm/yyyy"));
        items.add(new Request2("preference_stamp_dateformat_mmddyyyy", "mm/dd/yyyy"));
        return items;
    }

    public static List<Request2> timeFormatItems() {
        List<Request2> items = new ArrayList<>();
        items.add(new Request2("preference_stamp_timeformat_none", App.appContext.getString(R.string.watermark_none)));
        items.add(new Request2("preference_stamp_timeformat_12hour", App.appContext.getString(R.string.watermark_12_hour)));
        items.add(new Request2("preference_stamp_timeformat_24hour", App.appContext.getString(R.string.watermark_24_hour)));
        return items;
    }

    /**
     * The third key, WM_TIME_GPS_ADDRESS, does not share the preference_stamp_ prefix of the first
     * two, so code that compares stored values must use it exactly as written.
     */
    public static List<Request2> positionItems() {
        List<Request2> items = new ArrayList<>();
        items.add(new Request2("preference_stamp_gpsformat_none", App.appContext.getString(R.string.watermark_none)));
        items.add(new Request2("preference_stamp_gpsformat_dms", App.appContext.getString(R.string.watermark_gps_dms)));
        items.add(new Request2("WM_TIME_GPS_ADDRESS", App.appContext.getString(R.string.watermark_gps_address)));
        return items;
    }

    public static List<Request2> textStyleItems() {
        List<Request2> items = new ArrayList<>();
        items.add(new Request2("preference_stamp_style_plain", App.appContext.getString(R.string.watermark_style_plain)));
        items.add(new Request2("preference_stamp_style_background", App.appContext.getString(R.string.watermark_style_background)));
        items.add(new Request2("preference_stamp_style_shadowed", App.appContext.getString(R.string.watermark_style_shadowed)));
        return items;
    }

    /**
     * Keys here are #rrggbb color strings rather than preference names, so the stored value is
     * itself the color; the texts name it for the user.
     */
    public static List<Request2> textColorItems() {
        List<Request2> items = new ArrayList<>();
        items.add(new Request2("#ffffff", App.appContext.getString(R.string.watermark_color_white)));
        items.add(new Request2("#000000", App.appContext.getString(R.string.watermark_color_black)));
        items.add(new Request2("#ffd36b", App.appContext.getString(R.string.watermark_color_yellow)));
        return items;
    }
}
