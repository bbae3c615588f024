// Stand-in for kotlin.coroutines.Continuation as the copied coroutine code uses it: resumeWith takes
// the raw result, a value or a failure made by lang.LanguageUtil.createFailure.
package continuation;

public interface Continuation<T> {
    void resumeWith(Object result);
}
