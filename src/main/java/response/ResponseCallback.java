package response;

/**
 * Told once a chat request has finished; hasError is true when it failed.
 */
public interface ResponseCallback {
    void onResult(boolean hasError);
}
