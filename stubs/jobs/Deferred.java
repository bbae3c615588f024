// Stand-in for kotlinx.coroutines.Deferred: the job EditorHelper.runCoroutine returns.
package jobs;

public interface Deferred<T> {
}
