// Stand-in for Google DataTransport's synchronization guard (R8-renamed, not served here): its
// critical-section interface.
package d6;

public interface b_2 {
    interface a_2 {
        Object execute();
    }
}
