package app.event;

/**
 * Receives one event by name, with a single string value.
 */
public interface AppEventCallback {
    void onAppEvent(String eventName, String value);
}
