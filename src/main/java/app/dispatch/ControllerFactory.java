/*
 * Builds an EventUploader from nine collaborators. Seven come from providers passed to the
 * constructor. The two TimeSource providers are fixed to the wall clock and uptime clock holder
 * singletons, not injected. Each get call pulls one value from every provider and constructs a
 * fresh uploader, so nothing is cached between calls.
 */
package app.dispatch;

import android.content.Context;

import backend.BackendRegistry;
import clock.TimeSource;
import clock.UptimeClockProvider;
import clock.WallClockProvider;
import di.InstanceProvider;
import store.EventStore;
import store.MetricsStore;
import sync.SyncGuard;

import java.util.concurrent.Executor;

public final class ControllerFactory implements InstanceProvider {
    public final InstanceProvider<EventStore> repositoryProvider;
    public final InstanceProvider<MetricsStore> controllerProvider;

    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<BackendRegistry> settingsProvider;
    public final InstanceProvider<TimeSource> logProvider;
    public final InstanceProvider<PhotoResultListener> listenerProvider;
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<SyncGuard> billingProvider;
    public final InstanceProvider<TimeSource> crashProvider;

    public ControllerFactory(InstanceProvider<Context> contextProvider,
                              InstanceProvider<BackendRegistry> settingsProvider,
                              InstanceProvider<EventStore> repositoryProvider,
                              InstanceProvider<PhotoResultListener> listenerProvider,
                              InstanceProvider<Executor> executorProvider,
                              InstanceProvider<SyncGuard> billingProvider,
                              InstanceProvider<MetricsStore> controllerProvider) {
        // Both clock providers are taken from their holder singletons. Every ControllerFactory
        // therefore shares them, and the constructor gives no way to substitute a clock.
        WallClockProvider logProvider = WallClockProvider.Holder.INSTANCE;
        UptimeClockProvider crashProvider = UptimeClockProvider.Holder.INSTANCE;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.billingProvider = billingProvider;
        this.logProvider = logProvider;
        this.crashProvider = crashProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public final Object get() {
        // Each call invokes all nine providers, even those that may hand back the same instance
        // every time.
        Context context = contextProvider.get();
        BackendRegistry backends = settingsProvider.get();
        EventStore repository = repositoryProvider.get();
        PhotoResultListener listener = listenerProvider.get();
        Executor executor = executorProvider.get();
        SyncGuard guard = billingProvider.get();
        TimeSource wallClock = logProvider.get();
        TimeSource uptimeClock = crashProvider.get();
        MetricsStore metricsStore = controllerProvider.get();
        // Argument order matters here. wallClock and uptimeClock are both TimeSource, so swapping
        // them would still compile but would give the uploader the wrong clock.
        return new EventUploader(context, backends, repository, listener, executor, guard, wallClock, uptimeClock, metricsStore);
    }
}
