/*
 * Supplies ControllerDeps on demand. The factory keeps one provider per dependency, and each get
 * call asks every provider once and wraps the four results in a new ControllerDeps. Whether the
 * parts are shared or fresh depends on what each provider returns.
 */
package app.dispatch;

import di.InstanceProvider;
import store.EventStore;
import sync.SyncGuard;

import java.util.concurrent.Executor;

public final class ControllerDepsFactory implements InstanceProvider {
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<EventStore> repositoryProvider;
    public final InstanceProvider<PhotoResultListener> listenerProvider;
    public final InstanceProvider<SyncGuard> billingProvider;

    public ControllerDepsFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<EventStore> repositoryProvider,
                         InstanceProvider<PhotoResultListener> listenerProvider, InstanceProvider<SyncGuard> billingProvider) {
        this.executorProvider = executorProvider;
        this.repositoryProvider = repositoryProvider;
        this.listenerProvider = listenerProvider;
        this.billingProvider = billingProvider;
    }

    @Override
    public final Object get() {
        Executor executor = executorProvider.get();
        EventStore repository = repositoryProvider.get();
        PhotoResultListener listener = listenerProvider.get();
        SyncGuard guard = billingProvider.get();
        return new ControllerDeps(executor, repository, listener, guard);
    }
}
