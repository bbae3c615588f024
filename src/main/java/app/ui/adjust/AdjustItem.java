/*
 * Describes one adjustment entry and sorts it by its type number into range, point, HSL or other
 * groups. isUnchanged uses that group to decide whether the session still holds default values for
 * the entry.
 */
package app.ui.adjust;

import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;

import app.geometry.GeometryUtils;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdjustItem {
    public static final List<Integer> rangeTypes = Arrays.asList(
            1, 2, 5, 6, 8
    );

    public static final List<Integer> pointTypes = Arrays.asList(
            3, 4, 9, 10, 11
    );

    public String name;
    public int type;
    public String key;
    public int iconRes;
    public boolean showHint;
    public ArrayList<ParamValue> values;

    /**
     * True for range types, type 0 and HSL, and false for point types and any other type.
     */
    public boolean isDefaultValue() {
        return isRangeType() || type == 0 || isHsl();
    }

    public boolean isPointType() {
        return pointTypes.contains(type);
    }

    public boolean isRangeType() {
        return rangeTypes.contains(type);
    }

    public boolean isHsl() {
        return type == 7;
    }

    public boolean isUnchanged(final AdjustSession state) {
        if (isPointType() || isRangeType()) {
            // The loop returns false at the first param that is off its default. A null or empty
            // values list counts as unchanged.
            if (values != null && !values.isEmpty()) {
                for (ParamValue it : values) {
                    if (!GeometryUtils.FloatCompare.isEqual(state.getValue(it.paramId), AdjustRanges.getDefaultValue(it.paramId))) {
                        return false;
                    }
                }
            }
            return true;

        } else if (isHsl()) {
            final AdjustRenderArgs args = state.renderArgs;
            // HSL counts as unchanged only when renderArgs exist and report defaults, so null args
            // give false.
            return args != null && args.isHslDefaultValue();
        }

        // Every other type is always treated as unchanged.
        return true;
    }

}
