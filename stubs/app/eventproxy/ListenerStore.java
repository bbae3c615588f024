// Stands in for Firebase's analytics-event proxy: the current registrar and the listeners given so far.
package app.eventproxy;

import java.util.ArrayList;
import java.util.List;

import app.events.AnalyticsEventListener;
import app.events.DeferredRegistrar;
import app.events.ListenerRegistrar;

public final class ListenerStore {
    public ListenerRegistrar registrar = new DeferredRegistrar();
    public final List<AnalyticsEventListener> pendingListeners = new ArrayList<>();
}
