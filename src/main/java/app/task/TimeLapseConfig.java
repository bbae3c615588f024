package app.task;

import app.timelapse.ParamOption;
import presets.FpsPresets;
import render.SpeedValue;
import timelapse.ParamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The time-lapse dialog's choices (app.clicks.SwitchClickListener's default case): its presets,
 * filled once by that case, and the recording times and speeds (seconds between shots) it offers,
 * which are the time-lapse panel's total-time and interval lists (FpsPresets).
 */
public final class TimeLapseConfig {
    public static ArrayList<ParamOption> presets;

    public static List<Integer> durationOptions() {
        return FpsPresets.getTotalTimeOptions();
    }

    public static List<SpeedValue> speedOptions() {
        List<SpeedValue> options = new ArrayList<>();
        for (ParamItem item : FpsPresets.getIntervalOptions()) {
            options.add(new SpeedValue(item.value));
        }
        return options;
    }
}
