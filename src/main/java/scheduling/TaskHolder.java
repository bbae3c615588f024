package scheduling;

import transport.Transfer;

/** The stored transfers and the scheduler that runs them again. */
public class TaskHolder {
    public Store store;
    public Scheduler scheduler;

    public interface Store {
        Iterable<Transfer> loadContexts();
    }

    public interface Scheduler {
        void schedule(Transfer transfer, int attempt);
    }
}
