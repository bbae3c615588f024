/*
 * Logs camera parameter events during capture, but only when white balance or focus mode differs
 * from the value in the public static lastWhiteBalance or lastFocusMode field. Both methods
 * compare against these fields but do not assign them, so whatever code sets them decides whether
 * a repeated setting is logged again.
 */
package app.analytics;

import app.billing.CameraSettings;
import app.billing.FunctionMode;

import whitebalance.WhiteBalancePresets;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 拍摄中 参数埋点
 */
public final class CaptureParamStats extends Analytics {

    /*
     * 白平衡
     * */
    public static String lastWhiteBalance;
    /**
     * An unchanged type logs nothing. Auto and manual each log their own event, and any other
     * preset type logs the generic event only when the previous value was manual or auto.
     */
    public static void reportWhiteBalance() {
        String data;
        CameraSettings.getInstance().getClass();
        String whiteBalanceType = CameraSettings.getWhiteBalanceType(FunctionMode.currentFunction);
        // TextUtils.equals treats two nulls as equal, so a null type with a null last value logs
        // nothing.
        if (!TextUtils.equals(whiteBalanceType, lastWhiteBalance)) {
            ArrayList whiteBalanceModes = WhiteBalancePresets.allModes;
            if (TextUtils.equals(whiteBalanceType, "auto")) {
                data = "自动白平衡_打开";
            } else if (TextUtils.equals(whiteBalanceType, "manual")) {
                data = "手动白平衡_打开";
            } else if (!TextUtils.equals(lastWhiteBalance, "manual") && !TextUtils.equals(lastWhiteBalance, "auto")) {
                return;
            } else {
                data = "白平衡模式_打开";
            }
            Analytics.logEvent(data, "1.2");
        }
    }

    /*
     * 对焦
     * */
    public static String lastFocusMode;
    /**
     * Maps the current focus type string to an event; types outside the five listed cases set data
     * to null, so nothing is sent.
     */
    public static void reportFocusMode() {
        CameraSettings.getInstance().getClass();
        String str = CameraSettings.getFocusType();
        if (!TextUtils.equals(str, lastFocusMode)) {
            String data;
            switch(str){
                case "focus_mode_auto":
                    data = "自动对焦_打开";
                    break;
                case "focus_mode_continuous_picture":
                    data = "持续对焦_打开";
                    break;
                case "focus_mode_manual2":
                    data = "手动对焦_打开";
                    break;
                case "focus_mode_macro":
                    data = "微距对焦_打开";
                    break;
                case "focus_mode_infinity":
                    data = "无穷远对焦_打开";
                    break;
                default:
                    data = null;
                    break;
            }
            if (data != null) {
                Analytics.logEvent(data, "1.2");
            }
        }
    }
}
