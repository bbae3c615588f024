// Stand-in for Google DataTransport's send-and-persist step (the library is not served here):
// sends nothing.
package scheduling;

import transport.EncodedEvent;
import transport.EventData;

public final class DispatchTask implements Runnable {
    public DispatchTask(Backend backend, EncodedEvent event, EventData data) {
    }

    @Override
    public void run() {
    }
}
