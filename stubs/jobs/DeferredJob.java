// Stand-in for kotlinx.coroutines' deferred coroutine: keeps its context and the result it is resumed with.
package jobs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class DeferredJob<T> implements Deferred<T>, Continuation<T> {
    private final CoroutineContext context;
    public Object result;

    public DeferredJob(CoroutineContext context, boolean active) {
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        this.result = result;
    }
}
