// Stand-in for kotlinx.coroutines' fold that tells whether a context holds copyable elements; no
// element here is copyable.
package jobs;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CopyableCheck implements Function2<Boolean, CoroutineContext.Element, Boolean> {
    public static final CopyableCheck INSTANCE = new CopyableCheck();

    @Override
    public Boolean invoke(Boolean result, CoroutineContext.Element element) {
        return result;
    }
}
