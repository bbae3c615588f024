// Stands in for Google DataTransport's scheduler state: holds the event store that is cleaned up.
package app.scheduling;

import java.util.ArrayList;
import java.util.List;

public final class ComponentHolder {
    public final EventStore eventStore = new EventStore();

    public static final class EventStore {
        public final List<Object> events = new ArrayList<>();

        public void cleanUp() {
            events.clear();
        }
    }
}
