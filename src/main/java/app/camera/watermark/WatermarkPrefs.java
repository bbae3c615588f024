/*
 * Reads the watermark settings with fixed defaults, so callers get a usable value before anything
 * has been saved.
 */
package app.camera.watermark;

import android.text.TextUtils;

import app.billing.CameraSettings;

/**
 * 水印当前样式获取
 */
public final class WatermarkPrefs {

    /**
     * 获取日期格式
     */
    public static String getDateFormat() {
        return CameraSettings.getString(
                "SP_KEY_WM_DATE_FORMAT",
                "preference_stamp_dateformat_ddmmyyyy");
    }

    /**
     * 获取时间格式
     */
    public static String getTimeFormat() {
        return CameraSettings.getString(
                "SP_KEY_WM_TIME_FORMAT",
                "preference_stamp_timeformat_24hour");
    }

    /**
     * 获取 gps 样式
     */
    public static String getGpsStyle() {
        return CameraSettings.getString(
                "SP_KEY_WM_GPS_STYLE",
                "preference_stamp_gpsformat_none");
    }

    /**
     * 获取 gps 样式，并判断是否不显示
     */
    public static boolean isGpsDisabled() {
        // Returns true both when the none style was chosen and when no style was ever saved, since
        // none is the default.
        return TextUtils.equals(WatermarkPrefs.getGpsStyle(), "preference_stamp_gpsformat_none");
    }

    /**
     * 是否开启水印
     */
    public static boolean isTotalEnabled() {
        // Only an exact "preference_stamp_yes" enables the watermark; the unset default and any
        // other value give false.
        return TextUtils.equals(CameraSettings.getString("SP_KEY_WM_TOTAL", "preference_stamp_no"),
                "preference_stamp_yes");
    }
}
