// Stand-in for kotlinx.coroutines.CoroutineId: the debug id element of a coroutine's context.
package jobs;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineId extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<CoroutineId> Key = new CoroutineContext.Key<CoroutineId>() {
    };

    public final long id;

    public CoroutineId(long id) {
        super(Key);
        this.id = id;
    }
}
