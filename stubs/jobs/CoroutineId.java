// Stand-in for kotlinx.coroutines.CoroutineId: the debug id element of a coroutine's context.
package jobs;

import continuation.CoroutineContext;

public final class CoroutineId extends CoroutineContext {
    public final long id;

    public CoroutineId(long id) {
        super(CoroutineId.class);
        this.id = id;
    }
}
