// Stand-in for Google DataTransport's event context (the library is not served here): called
// members only, the name of the backend an event goes to.
package transport;

public class EncodedEvent {
    public String backendName;
}
