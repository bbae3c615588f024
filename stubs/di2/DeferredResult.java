// Stands in for the Firebase components deferred provider (not served): a provider given at most
// once, and the callback that waits for it.
package di2;

import app.listener.Consumer;
import app.listener.ResultTask;

public final class DeferredResult {
    public static final ResultTask EMPTY = () -> null;

    public Consumer.Callback2 callback;
    public ResultTask result = EMPTY;
}
