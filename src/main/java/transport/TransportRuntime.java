/*
 * Holds the global transport runtime. initialize builds one TransportComponent under
 * double-checked locking, and getInstance returns the runtime that component provides. initialize
 * must run before getInstance, which otherwise throws.
 */
package transport;

import app.task.UiTaskRunnable;

import android.content.Context;

import backend.Backend;

import clock.Clock;

import com.google.android.gms.internal.ads.yl;

import config.Configuration;

import event.Encoding;
import event.Priority;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import text.StringConcat;

import work.ComponentHolder;
import work.WorkInitializer;

public final class TransportRuntime {
    /**
     * Volatile, so the double-checked read in initialize and the read in getInstance see a fully
     * built component.
     */
    public static volatile TransportComponent instance = null;
    public final Clock eventClock;
    public final Clock uptimeClock;
    public final Configuration configuration;
    public final ComponentHolder eventStore;

    public TransportRuntime(Clock eventClock, Clock uptimeClock, Configuration configuration, ComponentHolder eventStore, WorkInitializer workInitializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.configuration = configuration;
        this.eventStore = eventStore;
        // Building the runtime also schedules a task on the work initializer's executor.
        workInitializer.executor.execute(new UiTaskRunnable(8, workInitializer));
    }

    /**
     * Returns a singleton instance of this class.
     *
     * @return singleton instance.
     * @throws IllegalStateException if instance is not yet initialized.
     */
    public static TransportRuntime getInstance() {
        // The field is read once, so the null check and the provider call use the same component.
        final TransportComponent component = instance;
        if (component != null) {
            return component.runtimeProvider.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    /**
     * Initialize a singleton global instance.
     *
     * @param context - context used to build the component
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    TransportComponent.Builder builder = new TransportComponent.Builder();
                    // A null context throws NullPointerException before anything is stored,
                    // leaving instance null.
                    builder.context = Objects.requireNonNull(context);
                    instance = builder.build();
                }
            }
        }
    }

    public final yl newTransportFactory(
            Backend backend) {
        Set<Encoding> set;
        if (backend == null) {
            set = Collections.singleton(new Encoding("proto"));
        } else {
            Objects.requireNonNull(backend);
            // This is a read-only view of Backend.supportedEncodings, so later changes to that set
            // still show through.
            set = Collections.unmodifiableSet(Backend.supportedEncodings);
        }
        Priority priority = Priority.DEFAULT;
        Objects.requireNonNull(backend);
        String backendName = backend.name;
        String extras = backend.extras;
        // extraBytes is null only when both name and extras are null; otherwise the StringConcat
        // result, with null extras swapped for a literal, is encoded as UTF-8.
        byte[] extraBytes =
                backendName == null && extras == null
                        ? null
                        : StringConcat.concat("", backendName, "", extras != null ? extras : "")
                        .getBytes(Charset.forName("UTF-8"));
        EncodedEvent encodedEvent =
                new EncodedEvent("", extraBytes, priority);
        // The factory receives the encoding set, a default-priority event carrying extraBytes, and
        // this runtime.
        return new yl(set, encodedEvent, this);
    }
}
