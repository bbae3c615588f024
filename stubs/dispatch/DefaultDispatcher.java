// Stand-in for kotlinx.coroutines' default dispatcher: the interceptor EditorHelper.runCoroutine adds
// when the scope brings none; it hands a continuation back unchanged.
package dispatch;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

public final class DefaultDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    public DefaultDispatcher() {
        super(ContinuationInterceptor.Key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return (Continuation<T>) continuation;
    }

    @Override
    public void releaseInterceptedContinuation(Continuation<?> continuation) {
    }
}
