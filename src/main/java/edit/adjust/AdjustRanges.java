/*
 * Supplies default values, seekbar scaling and progress conversion for adjustment parameters,
 * keyed by parameter id, and posts EventBus refresh events. Ids in TimeoutPolicy.knownIds use a
 * 0–100 scale. All other ids use a 200-step scale whose centre corresponds to a stored value of
 * 50.
 */
package edit.adjust;

import android.graphics.Color;

import app.config.TimeoutPolicy;
import org.greenrobot.eventbus.EventBus;
import app.ui.adjust.ParamValue;

import com.prilaren.zendavo.edit.EditEvent;
import com.prilaren.zendavo.view.PivotSeekbar;

import java.util.LinkedHashMap;

public final class AdjustRanges {
    /**
     * Initial values keyed by parameter id, read by AdjustSession.setCurrentItem. This is a public
     * mutable static map, so any change to it affects every session.
     */
    public static final LinkedHashMap<Long, Double> defaults = new LinkedHashMap<>();

    static {
        // Values applied when a range item is selected while still unchanged
        defaults.put(24L, 50.0);
        defaults.put(25L, 25.0);
        defaults.put(27L, 70.0);
    }

    /**
     * Example: pid 28 returns 50.0 even when it is in knownIds. A pid that is not in knownIds also
     * returns 50.0.
     */
    public static double getDefaultValue(long pid) {
        // Zero-based params start at 0, except 28 and 29
        if (pid != 28 && pid != 29 && TimeoutPolicy.knownIds.contains(pid)) {
            return 0.0;
        }
        return 50.0;
    }


    public static void setupSeekbar(PivotSeekbar seekbar, ParamValue pv) {
        double defaultValue = getDefaultValue(pv.paramId);
        long aid = pv.paramId;
        // A known id with default 0 gets progress 0 of 100. An unknown id with default 50 gets 50
        // / 100 * 200 = 100, the middle of 200.
        int totalProgress = TimeoutPolicy.knownIds.contains(aid) ? 100 : 200;
        float progress = (float)defaultValue / 100 * totalProgress;
        seekbar.maxValue = totalProgress;
        seekbar.setPivotProgressAndInvalid(progress);
        if (aid == 10) {
            //fill HSL color
            seekbar.setHslBackground(
                    new int[]{
                            Color.parseColor("#ff0022C4"),
                            Color.parseColor("#ff686868"),
                            Color.parseColor("#ffCCC838")
                    });
        } else if (aid == 2) {
            seekbar.setHslBackground(
                    new int[]{
                            Color.parseColor("#ff00C533"),
                            Color.parseColor("#ff686868"),
                            Color.parseColor("#ffCC22C5")
                    });
        } else {
            // A null background removes a gradient that an earlier call for id 10 or 2 set on this
            // seekbar.
            seekbar.setHslBackground(null);
        }
    }

    public static void postUpdateAll() {
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_ALL);
    }

    public static void postUpdateUi() {
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_UI);
    }

    /**
     * For ids not in knownIds the value is shifted around 50 and doubled: 50 becomes 0, 0 becomes
     * -100 and 100 becomes 100. For known ids the value is only rounded.
     */
    public static int toProgressValue(long pid, double value) {
        if (!TimeoutPolicy.knownIds.contains(pid)) {
            return (int) Math.round((value - 50) * 200 / 100);
        }
        return (int) Math.round(value);
    }
}
