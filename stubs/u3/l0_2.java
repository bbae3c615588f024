// Stands in for one channel of the Firebase Analytics measurement log (not served): a message
// with up to three arguments.
package u3;

public class l0_2 {
    public void a(String message) {
    }

    public void b(Object arg, String message) {
    }

    public void c(Object arg1, Object arg2, String message) {
    }

    public void d(String message, Object arg1, Object arg2, Object arg3) {
    }
}
