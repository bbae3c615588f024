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
    // The same proxy as the analytics-connector callback (app.dialog.AnalyticsCallback) reads it:
    // breadcrumb handlers given so far, then the breadcrumb source and event logger it installs.
    public final ArrayList<j4.a_2> handlers = new ArrayList<>();
    public Object breadcrumbLogger;
    public Object eventListener;
}
