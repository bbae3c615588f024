package app.core.event.report;

import android.util.Log;

import java.util.LinkedHashMap;

/**
 * The in-house event report: each event is logged and counted under its version.
 */
public final class EventReporter {
    public final LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();

    public static EventReporter getInstance() {
        return Holder.INSTANCE;
    }

    public void reportEvent(String event, String version) {
        Log.d("EventReporter", version + " " + event);
    }

    public synchronized void reportCount(String event, String version) {
        String key = version + " " + event;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    public static final class Holder {
        public static final EventReporter INSTANCE = new EventReporter();
    }
}
