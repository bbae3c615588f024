// Stand-in for Google DataTransport's log-event-dropped record (R8-renamed, not served here): its
// reason enum, of which the app names one value.
package y5;

public class c_2 {
    public enum a_2 {
        MAX_RETRIES_REACHED
    }
}
