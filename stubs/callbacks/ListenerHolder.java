// Stands in for Crashlytics' analytics listener (Firebase is not served here): it keeps the two
// receivers that analytics events are passed to once the connector is registered.
package callbacks;

public class ListenerHolder {
    public Object breadcrumbLogger;
    public Object eventListener;
}
