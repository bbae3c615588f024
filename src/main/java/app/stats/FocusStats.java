/*
 * Reports focus and white-balance mode events when the current CameraSettings value differs from
 * lastFocusMode or lastWhiteBalance. Both methods only read these fields; they start null, so
 * until they are assigned any non-null current value counts as a change.
 */
package app.stats;

import android.text.TextUtils;

import app.billing.CameraSettings;
import app.analytics.Analytics;
import whitebalance.WbModes;

public final class FocusStats extends Analytics {

    public static String lastFocusMode;
    public static String lastWhiteBalance;

    public static void reportFocusMode() {
        String focusType = CameraSettings.getInstance().getFocusType();
        if (!TextUtils.equals(focusType, lastFocusMode)) {
            // A switch on a String needs a non-null focusType; unlisted types send no event.
            switch (focusType) {
                case "focus_mode_auto":
                    report("自动对焦_打开", "1.2");
                    break;
                case "focus_mode_continuous_picture":
                    report("持续对焦_打开", "1.2");
                    break;
                case "focus_mode_manual2":
                    report("手动对焦_打开", "1.2");
                    break;
                case "focus_mode_infinity":
                    report("无穷远对焦_打开", "1.2");
                    break;
                case "focus_mode_macro":
                    report("微距对焦_打开", "1.2");
                    break;
            }
        }
    }

    public static void reportWhiteBalance() {
        String wbType = CameraSettings.getInstance().getWhiteBalanceTypeForMode();
        if (!TextUtils.equals(wbType, lastWhiteBalance)) {
            if (WbModes.isAuto(wbType)) {
                report("自动白平衡_打开", "1.2");
            } else if (WbModes.isManual(wbType)) {
                report("手动白平衡_打开", "1.2");
            } else {
                // For types that are neither auto nor manual, an event is sent only when the
                // previous type was auto or manual; moving between two such types sends nothing.
                if (WbModes.isManual(lastWhiteBalance) || WbModes.isAuto(lastWhiteBalance)) {
                    report("白平衡模式_打开", "1.2");
                }
            }
        }
    }

}
