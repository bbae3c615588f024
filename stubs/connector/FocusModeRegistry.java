// Stands in for Firebase Analytics' connector handle (AnalyticsConnectorHandle; Firebase is not
// served here): the object createHandler hands back once an origin is registered.
package connector;

public class FocusModeRegistry {
}
