/*
 * Static catalogue of the white balance modes. Each mode has an id, two drawables and a tag
 * string. A helper list leaves out the trailing manual entry. Two helpers test a value against the
 * auto and manual tags.
 */
package whitebalance;

import android.text.TextUtils;

import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

public final class WbModes {

    public static ArrayList<WbMode> modes;
    // all modes except the trailing manual one
    public static List<WbMode> visibleModes;

    static {
        modes = new ArrayList<>();
        // The tag string is what WhiteBalanceView checks against the camera's supported values.
        modes.add(new WbMode(1, R.drawable.selector_wb_auto, R.drawable.selector_wb_auto, "auto"));
        modes.add(new WbMode(2, R.drawable.selector_wb_incandescent, R.drawable.selector_wb_incandescent, "incandescent"));
        modes.add(new WbMode(3, R.drawable.selector_wb_fluorescent, R.drawable.selector_wb_fluorescent, "fluorescent"));
        modes.add(new WbMode(4, R.drawable.selector_wb_warm, R.drawable.selector_wb_warm, "warm-fluorescent"));
        modes.add(new WbMode(5, R.drawable.selector_wb_sunlight, R.drawable.selector_wb_sunlight, "daylight"));
        modes.add(new WbMode(6, R.drawable.selector_wb_cloudy, R.drawable.selector_wb_cloudy, "cloudy-daylight"));
        modes.add(new WbMode(7, R.drawable.selector_wb_starlight, R.drawable.selector_wb_starlight, "twilight"));
        modes.add(new WbMode(8, R.drawable.selector_wb_shadow, R.drawable.selector_wb_shadow, "shade"));
        // Manual, with id 0, is added last so the sublist below can cut it off.
        modes.add(new WbMode(0, R.drawable.selector_wb_manual, R.drawable.selector_wb_manual, "manual"));

        // A live view of the first eight entries. Structural changes to modes would invalidate it.
        visibleModes = modes.subList(0, modes.size() - 1);
    }

    public static boolean isAuto(String value) {
        // TextUtils.equals is null-safe: a null value returns false, not an exception.
        return TextUtils.equals(value, "auto");
    }

    public static boolean isManual(String value) {
        return TextUtils.equals(value, "manual");
    }

}
