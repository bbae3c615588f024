// Stand-in for Kotlin's coroutine starter createCoroutineUnintercepted for a block that
// EditorHelper.runCoroutine holds as a plain Function2: the made continuation runs
// block(receiver, completion) when resumed and completes completion unless it suspends.
package startup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class Starts {
    public static Continuation<Object> create(Function2<Object, Object, Object> block, Object receiver,
                                              Continuation<Object> completion) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                Object value = block.invoke(receiver, completion);
                if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    completion.resumeWith(value);
                }
            }
        };
    }
}
