package coroutines

import android.os.OutcomeReceiver
import continuation.Continuation
import lang.LanguageUtil
import java.util.concurrent.atomic.AtomicBoolean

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
            continuation.resumeWith(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            // The error is passed on as a failure value, not thrown.
            continuation.resumeWith(LanguageUtil.createFailure(error))
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
