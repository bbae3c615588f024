// Stands in for Google DataTransport's synchronization guard: work run as one critical section.
package app.sync;

public final class TaskQueue {
    public interface Executable {
        Object execute();
    }

    public static Object run(Executable executable) {
        synchronized (TaskQueue.class) {
            return executable.execute();
        }
    }
}
