package app.lifecycle;

/** Work kept back until the uninstall panel is closed. */
public interface PendingTask {
    void execute();
}
