package app.focus;

import app.billing.CameraSettings;
import app.modes.FocusMode;

import com.prilaren.zendavo.App;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

/**
 * The stored pro-mode focus type and the list of focus modes the pro panel offers.
 */
public final class FocusModeUtil {
    public static ArrayList<FocusMode> focusModes;

    public static boolean isAutoFocus() {
        return "focus_mode_auto".equals(CameraSettings.getFocusType());
    }

    public static boolean isManualFocus() {
        return "focus_mode_manual2".equals(CameraSettings.getFocusType());
    }

    /**
     * The label of a focus-mode tag, from the offered modes; the focus wheel, which builds no list,
     * has its end modes named by their tag.
     */
    public static String getFocusModeValue(String tag) {
        if (focusModes != null) {
            for (FocusMode mode : focusModes) {
                if (mode.tag.equals(tag)) {
                    return App.appContext.getString(mode.nameRes);
                }
            }
        }
        int name = tag.endsWith("macro") ? R.string.Macro : tag.endsWith("infinity") ? R.string.Infinity
                : tag.endsWith("continuous_picture") ? R.string.Continuity : 0;
        return name != 0 ? App.appContext.getString(name) : "";
    }
}
