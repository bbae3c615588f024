// Stand-in for Google DataTransport's event-store config (R8-renamed, not served here): only named.
package s5;

public class a_2 {
}
