package coroutines

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * An [OutcomeReceiver] that resumes the wrapped [Continuation] with the first outcome it receives;
 * any later call to [onResult] or [onError] is silently dropped.
 */
class ContinuationOutcomeReceiver<R, E : Throwable>(
    @JvmField val continuation: Continuation<in R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {
    override fun onResult(result: R) {
        // compareAndSet makes check-and-mark atomic, so racing onResult and onError calls resume
        // only once.
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            // The error is passed on as a failure value, not thrown.
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
