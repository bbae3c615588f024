// Stand-in for kotlinx.coroutines' cancellable resume: resumes the continuation with the value.
package dispatching;

import kotlin.coroutines.Continuation;

public final class CancellableResume {
    public static void resume(Continuation<?> continuation, Object value) {
        continuation.resumeWith(value);
    }
}
