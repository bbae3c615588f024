/*
 * Describes one adjust feature and classifies it by its numeric type: basic types are 1, 2, 5, 6
 * and 8, color types are 3, 4, 9, 10 and 11, and HSL is type 7. isDefault uses that class to
 * choose how it tests the session. Color and basic items compare each param value to its default,
 * HSL uses the render args' check, and every other type counts as default.
 */
package app.edit.adjust;

import androidx.annotation.DrawableRes;

import edit.adjust.AdjustSession;
import app.edit.AdjustFeatureHelper;
import math.MathUtil;

import com.prilaren.kolorofilter.egl.renderer.args.AdjustRenderArgs;

import java.util.Arrays;
import java.util.List;

public final class AdjustItem {
    public int type;
    public String title;
    @DrawableRes
    public int iconRes;
    public boolean expanded;
    public String usageKey;
    public List<ParamItem> params;

    public AdjustItem(int type, String title, @DrawableRes int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public boolean isSpecial() {
        return isBasic() || type == 0 || isHsl();
    }

    /**
     * Returns true when params is null or empty. For HSL, null render args count as not default.
     * Example: a basic item whose first param is off its default stops the loop at that param and
     * returns false.
     */
    public boolean isDefault(AdjustSession manager) {
        boolean defaultValue0 = true;
        if (isColor() || isBasic()) {
            if (params != null && !params.isEmpty()) {
                for (ParamItem param : params) {
                    double value = manager.getValue(param.paramId);
                    if (!MathUtil.Approx.isEqual(value, AdjustFeatureHelper.defaultValue(param.paramId))) {
                        defaultValue0 = false;
                        break;
                    }
                }
            }

        } else if (isHsl()) {
            AdjustRenderArgs renderArgs = manager.renderArgs;
            defaultValue0 = renderArgs != null && renderArgs.isHslDefaultValue();
        }
        return defaultValue0;
    }

    public boolean isColor() {
        return colorIds.contains(type);
    }

    public boolean isBasic() {
        return basicIds.contains(type);
    }

    public boolean isHsl() {
        return type == 7;
    }

    /**
     * The two lists share no type, so isColor and isBasic never both hold, and type 7 is in
     * neither.
     */
    public static final List<Integer> colorIds = Arrays.asList(3, 4, 9, 10, 11);
    public static final List<Integer> basicIds = Arrays.asList(1, 2, 5, 6, 8);
}
