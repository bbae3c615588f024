/*
 * Static helpers for the adjust controls: default values per parameter, the mapping from stored
 * values to seekbar progress and displayed numbers, and update events posted on the default
 * EventBus. Parameters in SpecialIdSets.featureIds are the HSL group; they default to 0 and
 * display as stored. The rest default to 50 and display centred on zero.
 */
package app.edit;

import android.graphics.Color;

import com.prilaren.zendavo.edit.EditEvent;
import com.prilaren.zendavo.view.PivotSeekbar;

import app.edit.adjust.ParamItem;

import app.preset.SpecialIdSets;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public final class AdjustFeatureHelper {
    /**
     * AdjustController.setFeature applies these, not defaultValue, e.g. param 25 is set to 25
     * while defaultValue(25) returns 50 unless 25 is an HSL id.
     */
    public static final LinkedHashMap<Long, Double> defaultValues = new LinkedHashMap<>();

    static {
        defaultValues.put(24L, 50d);
        defaultValues.put(25L, 25d);
        defaultValues.put(27L, 70d);
    }

    public static void bindSeekbar(PivotSeekbar seekbar, ParamItem param) {
        double value = defaultValue(param.paramId);
        // HSL params get a 0–100 bar and others a 0–200 bar, e.g. a default of 50 on the 200 bar
        // gives progress 100, the middle.
        int range = isHslFeature(param.paramId) ? 100 : 200;
        float progress = (float) value / 100f * range;

        seekbar.maxValue = range;
        seekbar.setPivotProgressAndInvalid(progress);
        if (param.paramId == 10L) {
            seekbar.setHslBackground(new int[]{
                    Color.parseColor("#ff0022C4"),
                    Color.parseColor("#ff686868"),
                    Color.parseColor("#ffCCC838"),
            });
        } else if (param.paramId == 2L) {
            seekbar.setHslBackground(new int[]{
                    Color.parseColor("#ff00C533"),
                    Color.parseColor("#ff686868"),
                    Color.parseColor("#ffCC22C5"),
            });
        } else {
            seekbar.setHslBackground(null);
        }
    }

    public static int toDisplayValue(long paramId, double value) {
        if (isHslFeature(paramId)) {
            return (int) Math.round(value);
        } else {
            // Other values are shifted and doubled, e.g. 50 shows as 0, 75 as 50 and 0 as -100.
            return (int) Math.round((value - 50) * 200 / 100);
        }
    }

    public static boolean isHslFeature(long paramId) {
        return SpecialIdSets.featureIds.contains(paramId);
    }

    public static double defaultValue(long paramId) {
        // Ids 28 and 29 are checked before the HSL test, so they keep a default of 50 even if
        // listed as HSL ids.
        if (paramId == 28L || paramId == 29L) {
            return 50;
        } else if (isHslFeature(paramId)) {
            return 0;
        }

        return 50;
    }

    public static void notifyUpdateRender() {
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_RENDER);
    }

    public static void notifyUpdateUi() {
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_UI);
    }

    public static void notifyUpdateAll() {
        EventBus.getDefault().post(EditEvent.EVENT_UPDATE_ALL);
    }
}
