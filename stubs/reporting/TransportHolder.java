// Stand-in for the holder of a Google DataTransport transport (the library is not served here).
package reporting;

import transport.s_2;

public class TransportHolder {
    public s_2 transport;
}
