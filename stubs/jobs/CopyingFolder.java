// Stand-in for kotlinx.coroutines' fold that merges a scope context with the added one (leftover).
package jobs;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class CopyingFolder implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    private final Ref.ObjectRef<CoroutineContext> leftover;

    public CopyingFolder(Ref.ObjectRef<CoroutineContext> leftover) {
        this.leftover = leftover;
    }

    @Override
    public CoroutineContext invoke(CoroutineContext result, CoroutineContext.Element element) {
        return result.plus(element);
    }
}
