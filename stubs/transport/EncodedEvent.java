// Stand-in for Google DataTransport's encoded event (the library is not served here): called
// members only, the backend an event goes to, its extra bytes and priority.
package transport;

public class EncodedEvent {
    public String backendName;
    public byte[] extras;
    public Object priority;

    public EncodedEvent() {
    }

    public EncodedEvent(String backendName, byte[] extras, Object priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
