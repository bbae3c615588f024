// Stand-in for Google DataTransport's check that a transport is its own implementation (the
// library is not served here).
package formatting;

import transport.s_2;

public final class StringFormatter {
    public static boolean isTransportImpl(Object t) {
        return t instanceof s_2;
    }
}
