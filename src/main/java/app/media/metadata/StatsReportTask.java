package app.media.metadata;

import java.util.HashMap;
import java.util.Map;

import queue.TaskQueue;
import events.EventCodes;
import component.ComponentHolder;

/**
 * Expects target to be a ComponentHolder and stats a HashMap of String keys to Integer values.
 * Each entry is recorded as one event.
 */
public final class StatsReportTask implements TaskQueue.Executable {
    public final Object target;
    public final Object stats;

    public StatsReportTask(Object target, Object stats) {
        this.target = target;
        this.stats = stats;
    }

    @Override
    public Object execute() {
        ComponentHolder media = (ComponentHolder) this.target;
        final ComponentHolder stats = media;
        HashMap<?, ?> map = (HashMap<?, ?>) this.stats;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // The Integer value is widened to long, and the key is the event name.
            stats.eventStore.recordEvent((long) (((Integer) entry.getValue()).intValue()),
                    (String) entry.getKey(),
                    EventCodes.EventCode.INVALID_PAYLOD);
        }
        return null;
    }
}
