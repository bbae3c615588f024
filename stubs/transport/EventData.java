// Stand-in for Google DataTransport's internal event (the library is not served here): nothing of
// it is read.
package transport;

public class EventData {
}
