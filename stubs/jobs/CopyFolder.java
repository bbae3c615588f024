// Stand-in for kotlinx.coroutines' fold that copies the added context's elements for a child.
package jobs;

import continuation.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CopyFolder implements Function2<CoroutineContext, CoroutineContext, CoroutineContext> {
    public static final CopyFolder INSTANCE = new CopyFolder();

    @Override
    public CoroutineContext invoke(CoroutineContext result, CoroutineContext element) {
        return result.plus(element);
    }
}
