// Stand-in for Google DataTransport's default scheduler (the library is not served here): called
// members only. No backend is registered, so nothing is ever queued.
package scheduling;

import backends.CropRatio;

import java.util.HashMap;
import java.util.logging.Logger;

public class Backend {
    public static final Logger logger = Logger.getLogger("Backend");
    public final HashMap<String, CropRatio> registry = new HashMap<>();
    public final Queue queue = new Queue();

    public static final class Queue {
        public void enqueue(Runnable task) {
            task.run();
        }
    }
}
