package app.core.event.report;

/**
 * Turns the in-house event report on or off.
 */
public final class EventSwitch {
    public static boolean enabled = true;

    /** category is the event the value belongs to; the value is reported under its version. */
    public static void report(String category, String value, String version) {
        if (enabled) {
            EventReporter reporter = EventReporter.getInstance();
            reporter.reportEvent(value, version);
            reporter.reportCount(value, version);
        }
    }
}
