package app.log;

import app.analytics.Analytics;

/**
 * Events of the uninstall-retention pages.
 */
public final class DebugLog {
    public static void log(String event) {
        Analytics.trackEvent(event, "1.6");
    }
}
