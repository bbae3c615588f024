/*
 * Thin wrappers that log named user-behavior events through CameraAnalytics. The helpers pass a
 * fixed key and name, an event label and a version string to logEvent.
 */
package app.camera.util;

import app.analytics.CameraAnalytics;
import app.util.AppUtil;

public class Analytics {
    /**
     * The parameter order changes here: dbName is passed first and dbKey second. Exceptions from
     * the availability check or from the log call are printed, not thrown.
     */
    public static void logEvent(String dbKey, String dbName, String tableName, String version) {
        try {
            AppUtil.isAvailable();
            CameraAnalytics.logEventWithParam(dbName, dbKey, tableName, version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logDevTest(String device) {
        // This check runs outside logEvent's try block, so an exception from it reaches the
        // caller.
        AppUtil.isAvailable();
        logEvent("dev_test", "dev_test", device, "");
    }

    public static void logFrameRateFrontSwitch(String frameRate) {
        // The frame-rate text is appended to a fixed label, so each rate is logged as a separate
        // event.
        logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "帧率切换_前置_" + frameRate, "1.3");
    }

    public static void logFrameRateBackSwitch(String frameRate) {
        logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "帧率切换_后置_" + frameRate, "1.3");
    }

    public static void logRateUnlockSuccess() {
        logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "激励评星测试_激励用户_解锁成功", "1.3.3");
    }

    public static void logGridTap() {
        logEvent("HDcamera_A_Android_用户行为数据", "HDcamera_A_Android_用户行为数据", "网格_点击", "1.2");
    }

}
