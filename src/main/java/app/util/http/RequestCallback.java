package app.util.http;

/**
 * Receives the parsed body of a successful CommonUtil.httpGet; failures are only reported.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);
}
