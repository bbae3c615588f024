// Stands in for Firebase's analytics-event proxy: the current registrar and the listeners given so far.
package app.eventproxy;

import java.util.ArrayList;
import java.util.List;

import app.events.AnalyticsEventListener;
import app.events.DeferredRegistrar;
import app.events.ListenerRegistrar;

public final class ListenerStore extends callbacks.ListenerHolder {
    public ListenerRegistrar registrar = new DeferredRegistrar();
    public final List<AnalyticsEventListener> pendingListeners = new ArrayList<>();
    // The same proxy as the analytics-connector callback (app.dialog.AnalyticsCallback) reads it:
    // breadcrumb handlers given so far; the breadcrumb source and event logger it installs are the
    // holder's fields.
    public final ArrayList<j4.a_2> handlers = new ArrayList<>();
}
