/*
 * Bundles the executor, event store, photo result listener and sync guard into one immutable
 * holder whose public final fields are set once in the constructor.
 */
package app.dispatch;

import store.EventStore;
import sync.SyncGuard;

import java.util.concurrent.Executor;

public final class ControllerDeps {
    public final Executor executor;
    public final EventStore repository;
    public final PhotoResultListener listener;
    public final SyncGuard billingClient;

    public ControllerDeps(Executor executor, EventStore repository, PhotoResultListener listener, SyncGuard billingClient) {
        this.executor = executor;
        this.repository = repository;
        this.listener = listener;
        this.billingClient = billingClient;
    }
}
