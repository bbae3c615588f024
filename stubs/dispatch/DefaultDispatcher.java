// Stand-in for kotlinx.coroutines' default dispatcher: the element EditorHelper.runCoroutine adds under
// the interceptor key when the scope brings none.
package dispatch;

import continuation.CoroutineContext;
import continuation.Interceptor;

public final class DefaultDispatcher extends CoroutineContext {
    public DefaultDispatcher() {
        super(Interceptor.Key.INSTANCE);
    }
}
