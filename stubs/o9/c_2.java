// Stand-in for a Firebase Components internal (R8-renamed, not served here): the empty handler
// used until a real one arrives.
package o9;

public class c_2 implements b_2 {
    @Override
    public void a(a_2 item) {
    }
}
