// Stand-in for Google DataTransport's transport context (R8-renamed, not served here): called
// members only; a context with another priority is the same context here.
package transport;

import q2.d_2;

public class j_2 {
    public j_2 d(d_2 priority) {
        return this;
    }
}
