package ads.listener;

/**
 * Interface for objects that could be refreshed
 */
public interface Refreshable {
    /**
     * Refresh the current object
     */
    void refresh();
}
