// Stands in for Firebase's deferred registrar: keeps listeners until analytics is there (it never is here).
package app.events;

import java.util.ArrayList;
import java.util.List;

public class DeferredRegistrar implements ListenerRegistrar {
    public final List<AnalyticsEventListener> listeners = new ArrayList<>();

    @Override
    public void register(AnalyticsEventListener listener) {
        listeners.add(listener);
    }
}
