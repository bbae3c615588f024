// Stand-in for kotlinx.coroutines.Dispatchers: holds the default dispatcher.
package jobs;

import dispatch.DefaultDispatcher;

public final class DispatcherRegistry {
    public static final DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
}
