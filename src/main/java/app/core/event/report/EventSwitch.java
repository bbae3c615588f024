package app.core.event.report;

import app.debug.VersionLogger;

/**
 * Turns the in-house event report on or off.
 */
public final class EventSwitch {
    public static boolean enabled = true;

    /** category is the event the value belongs to; the value is reported under its version. */
    public static void report(String category, String value, String version) {
        if (enabled) {
            VersionLogger reporter = VersionLogger.InstanceHolder.instance;
            reporter.logEventWithValue(value, version);
            reporter.logEventIfVerbose(value, version);
        }
    }
}
