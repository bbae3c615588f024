// Stand-in for kotlinx.coroutines' fold that copies the added context's elements for a child.
package jobs;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class CopyFolder implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final CopyFolder INSTANCE = new CopyFolder();

    @Override
    public CoroutineContext invoke(CoroutineContext result, CoroutineContext.Element element) {
        return result.plus(element);
    }
}
