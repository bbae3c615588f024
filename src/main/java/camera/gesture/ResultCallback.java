package camera.gesture;

/**
 * Receives one result.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
