// Stand-in for kotlinx.coroutines' thread context installer; no context here holds thread-context
// elements, so there is nothing to install or restore.
package scopes;

import kotlin.coroutines.CoroutineContext;

public final class ThreadContexts {
    public static Object update(CoroutineContext context, Object countOrElement) {
        return null;
    }

    public static void restore(CoroutineContext context, Object oldState) {
    }
}
