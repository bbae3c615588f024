// Stand-in for Google DataTransport's transport (R8-renamed, not served here): its context.
package transport;

public class s_2 {
    public final j_2 a = new j_2();
}
