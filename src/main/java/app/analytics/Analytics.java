/*
 * Cleans event names and values, then sends them to the in-house reporter and, once the
 * application is available, to Firebase. Each two-argument method ends in logEvent(value,
 * version), which uses USER_DATA as both the key and the event name. The class also holds small
 * helpers that format durations and bitrates.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;
import java.util.Objects;

import app.debug.VersionLogger;
import app.core.event.report.EventSwitch;
import holder.AppHolder;

/**
 * Sends events to Firebase Analytics and to the in-house reporter, with the names cleaned up as
 * CameraAnalytics does. A two-argument event is a value of the user-behaviour event.
 */
public class Analytics {
    public static final String USER_DATA = "HDcamera_A_Android_用户行为数据";
    public static FirebaseAnalytics analytics;

    /**
     * Created lazily on first use. It stays null while AppHolder.application is unset, and calls
     * made then skip Firebase.
     */
    public static synchronized FirebaseAnalytics getAnalytics() {
        if (analytics == null && AppHolder.application != null) {
            analytics = FirebaseAnalytics.getInstance(AppHolder.application);
        }
        return analytics;
    }

    /**
     * Trims, then turns spaces, apostrophes, ampersands and hyphens into underscores; for example
     * " Rate & Share " becomes "Rate___Share".
     */
    public static String cleanName(String name) {
        return name.trim().replaceAll(" ", "_").replaceAll("'", "_").replaceAll("&", "_").replaceAll("-", "_");
    }

    /** An event without parameters, reported under "old_version". */
    public static void logEvent(String event) {
        String eventName = cleanName(event);
        // The in-house reporter hears of the event only while EventSwitch.enabled is set; Firebase
        // gets it either way.
        if (EventSwitch.enabled) {
            VersionLogger reporter = VersionLogger.InstanceHolder.instance;
            reporter.logEventWithValue(eventName, "old_version");
            reporter.logEventIfVerbose(eventName, "old_version");
        }
        // getAnalytics also fills the static field, so analytics is non-null inside this block.
        if (getAnalytics() != null) {
            analytics.logEvent(eventName, null);
        }
    }

    /** Event eventName with parameter key = value. */
    public static void logEvent(String key, String eventName, String value, String version) {
        // Unlike cleanName, this keeps ampersands; also, EventSwitch receives the raw value, not
        // this cleaned one.
        String val = value.trim().replaceAll(" ", "_").replaceAll("'", "_").replaceAll("-", "_");
        EventSwitch.report(eventName, value, version);
        if (getAnalytics() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(key, val);
            analytics.logEvent(cleanName(eventName), bundle);
        }
    }

    public static void logEvent(String value, String version) {
        logEvent(USER_DATA, USER_DATA, value, version);
    }

    public static void trackCategoryEvent(String key, String eventName, String value, String version) {
        logEvent(key, eventName, value, version);
    }

    public static void sendEvent(String value, String version) { logEvent(value, version); }
    public static void sendEventWithVersion(String value, String version) { logEvent(value, version); }
    public static void trackEvent(String value, String version) { logEvent(value, version); }
    public static void track(String value, String version) { logEvent(value, version); }
    public static void report(String value, String version) { logEvent(value, version); }
    public static void logVersionEvent(String value, String version) { logEvent(value, version); }
    public static void logVersionedEvent(String value, String version) { logEvent(value, version); }
    public static void logEventWithVersion(String value, String version) { logEvent(value, version); }
    public static void logEventWithParam(String value, String version) { logEvent(value, version); }

    public static void logBillingDialogShown() {
        logEvent("内购页_点击failtorestore", "1.7");
    }

    public static void onBillingDialogShown() {
        logBillingDialogShown();
    }

    public static void sendDeviceLevel(int level) {
        // The level becomes part of the reported value; for example, level 3 gives device_level_3.
        logEvent("device_level_" + level, "1.6.1");
    }

    public static String getString(int resId) {
        return AppHolder.application.getString(resId);
    }

    public static boolean isSameName(String name, String other) {
        // Null-safe: two nulls count as the same name.
        return Objects.equals(name, other);
    }

    /** seconds as HH:MM:SS, hours not wrapped. */
    public static String formatDuration(long seconds) {
        // For example, 3725 s gives 01:02:05 and 90000 s gives 25:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** milliseconds as HH:MM:SS. */
    public static String formatTime(long millis) {
        // Drops the remainder, so 1999 ms shows as 00:00:01.
        return formatDuration(millis / 1000);
    }

    public static String formatBitrate(long bitsPerSecond) {
        // For example, 2,500,000 gives 2.5Mbps and 999,999 gives 999Kbps, because integer division
        // drops the rest. The decimal sign follows the default locale.
        return bitsPerSecond >= 1000000 ? String.format(Locale.getDefault(), "%.1fMbps", bitsPerSecond / 1000000f) : (bitsPerSecond / 1000) + "Kbps";
    }
}
