package app.encode;

/** Called with the result once a background job has finished. */
public interface CompletionCallback {
    Object onCompleted(EncodeResult result);
}
