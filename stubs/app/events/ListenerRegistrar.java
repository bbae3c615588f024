// Stands in for Firebase's analytics-connector registrar: takes event listeners.
package app.events;

public interface ListenerRegistrar {
    void register(AnalyticsEventListener listener);
}
