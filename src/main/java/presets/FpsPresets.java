package presets;

import java.util.ArrayList;
import java.util.List;

import app.billing.CameraSettings;
import timelapse.ParamItem;

/**
 * Time-lapse figures: the frame-rate presets (filled by FpsAdapter) and the shot count and video
 * length that the saved total time, interval and frame rate give. -1 stands for no limit.
 */
public final class FpsPresets {
    public static ArrayList<Integer> presets;

    /** The total time over the interval, e.g. 600 s at 2 s gives 300 shots. */
    public static int getTotalShotCount() {
        int total = CameraSettings.getTimeLapseTotalTime();
        return total == -1 ? -1 : (int) (total / CameraSettings.getTimeLapseInterval());
    }

    /** The shot count over the frame rate in seconds, e.g. 300 shots at 24 fps give 12.5. */
    public static float getFinalVideoDuration() {
        int shots = getTotalShotCount();
        return shots == -1 ? -1f : shots * 1f / CameraSettings.getTimeLapseFps();
    }

    /** The item with the given interval, or null when none has it. */
    public static ParamItem findIntervalItem(List<ParamItem> items, float interval) {
        for (ParamItem item : items) {
            if (item.value == interval) {
                return item;
            }
        }
        return null;
    }

    /** Total capture times offered in seconds; -1 is no limit. */
    public static ArrayList<Integer> getTotalTimeOptions() {
        ArrayList<Integer> options = new ArrayList<>();
        for (int seconds : new int[]{-1, 300, 600, 1200, 1800, 3600}) {
            options.add(seconds);
        }
        return options;
    }

    /** Capture intervals offered in seconds. */
    public static ArrayList<ParamItem> getIntervalOptions() {
        ArrayList<ParamItem> options = new ArrayList<>();
        for (float seconds : new float[]{0.5f, 1f, 2f, 3f, 5f, 10f, 30f, 60f}) {
            options.add(new ParamItem(seconds, (seconds < 1 ? String.valueOf(seconds) : String.valueOf((int) seconds)) + "s"));
        }
        return options;
    }
}
