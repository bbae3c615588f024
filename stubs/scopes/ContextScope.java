// Stand-in for kotlinx.coroutines' ContextScope: a scope made of a context.
package scopes;

import kotlin.coroutines.CoroutineContext;
import jobs.Scope;

public final class ContextScope implements Scope {
    public final CoroutineContext context;

    public ContextScope(CoroutineContext context) {
        this.context = context;
    }
}
