// Stand-in for kotlinx.coroutines.CoroutineScope.
package jobs;

public interface Scope {
}
