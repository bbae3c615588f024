// Stand-in for Google DataTransport's runtime (R8-renamed, not served here): called members only;
// its uploader sends nothing.
package transport;

public class t_2 {
    private static final t_2 INSTANCE = new t_2();
    public final Uploader d = new Uploader();

    public static t_2 a() {
        return INSTANCE;
    }

    public static final class Uploader {
        public void a(j_2 context, int attempt) {
        }
    }
}
