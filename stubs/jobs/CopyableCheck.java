// Stand-in for kotlinx.coroutines' fold that tells whether a context holds copyable elements; no
// element here is copyable.
package jobs;

import continuation.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CopyableCheck implements Function2<Boolean, CoroutineContext, Boolean> {
    public static final CopyableCheck INSTANCE = new CopyableCheck();

    @Override
    public Boolean invoke(Boolean result, CoroutineContext element) {
        return result;
    }
}
