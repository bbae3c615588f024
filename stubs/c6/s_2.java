// Stand-in for Google DataTransport's SQLite event store (R8-renamed, not served here): called
// members only, the row-mapping function type, its (name, value) pair, and the mark-as-failed call.
// Nothing is stored here.
package c6;

public class s_2 {
    public static s5.a_2 g;

    public void l(int id, y5.c_2.a_2 reason, String name) {
    }

    public interface a_2 {
        Object apply(Object arg);
    }

    public static final class b_2 {
        public b_2(String name, String value) {
        }
    }
}
