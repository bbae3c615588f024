/*
 * Builds the white balance modes once, at class load, as nine entries in allModes with mode
 * numbers 1 to 8 and 0 for the last; presets is taken from that same list.
 */
package whitebalance;

import com.prilaren.zendavo.R;

import java.util.ArrayList;
import java.util.List;

public final class WhiteBalancePresets {
    // All modes except the trailing "manual" entry
    public static final List<PresetItem> presets;
    public static final ArrayList allModes = new ArrayList();

    static {
        allModes.add(new PresetItem("auto", 1, R.drawable.preset_auto, R.drawable.preset_auto));
        allModes.add(new PresetItem("incandescent", 2, R.drawable.preset_incandescent, R.drawable.preset_incandescent));
        allModes.add(new PresetItem("fluorescent", 3, R.drawable.preset_fluorescent, R.drawable.preset_fluorescent));
        allModes.add(new PresetItem("warm-fluorescent", 4, R.drawable.preset_warm_fluorescent, R.drawable.preset_warm_fluorescent));
        allModes.add(new PresetItem("daylight", 5, R.drawable.preset_daylight, R.drawable.preset_daylight));
        allModes.add(new PresetItem("cloudy-daylight", 6, R.drawable.preset_cloudy_daylight, R.drawable.preset_cloudy_daylight));
        allModes.add(new PresetItem("twilight", 7, R.drawable.preset_twilight, R.drawable.preset_twilight));
        allModes.add(new PresetItem("shade", 8, R.drawable.preset_shade, R.drawable.preset_shade));
        allModes.add(new PresetItem("manual", 0, R.drawable.preset_manual, R.drawable.preset_manual));
        // subList returns a view backed by allModes, not a copy. With nine entries it covers
        // indexes 0 to 7, and any later add or remove on allModes makes further use of presets
        // throw ConcurrentModificationException.
        presets = allModes.subList(0, allModes.size() - 1);
    }
}
