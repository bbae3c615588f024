/*
 * Routes event bundles and named connectors through one EventListenerRegistry. dispatchEvent
 * screens a bundle against EventFilters and, if nothing blocks it, forwards it through the
 * registry's delegate as origin "clx" and event "_ae". createHandler builds a FiamConnector or
 * ClxConnector on that same registry, records it in listeners and refuses a name that already
 * holds one.
 */
package app.analytics2;

import callbacks.ListenerHolder;

import checks.Checks;

import connector.FocusModeRegistry;

import connectors.ClxConnector;
import connectors.EventFilters;
import connectors.FiamConnector;

import android.os.Bundle;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.C0_2;
import com.google.android.gms.internal.measurement.O0_2;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import measurement.EventListenerRegistry;

public final class AnalyticsRegistry implements AnalyticsHook {

    public static volatile AnalyticsRegistry instance;
    @VisibleForTesting
    public final EventListenerRegistry measurement;
    @VisibleForTesting
    public final ConcurrentHashMap listeners;

    public AnalyticsRegistry(EventListenerRegistry measurement) {
        Checks.checkNotNull(measurement);

        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    @Override
    public void dispatchEvent(Bundle param) {
        boolean flag;

        // Blocking the "clx" origin or the "_ae" event drops every bundle; otherwise the bundle is
        // dropped if it holds any key from BLOCKED_PARAMS.
        if (EventFilters.BLOCKED_ORIGINS.contains("clx") || EventFilters.BLOCKED_EVENTS.contains("_ae")) {
            flag = true;
        } else {
            flag = false;
            Iterator iterator = EventFilters.BLOCKED_PARAMS.iterator();

            while (iterator.hasNext()) {
                if (param.containsKey((String) iterator.next())) {
                    flag = true;
                    break;
                }
            }
        }

        if (!flag) {
            // The caller's bundle is changed in place before it is sent.
            param.putLong("_r", 1L);

            O0_2 service = this.measurement.delegate;

            // getClass() throws a NullPointerException here if the delegate is null, before
            // anything is queued.
            service.getClass();
            service.b(new C0_2(service, "clx", "_ae", param, true));
        }
    }

    @Override
    public FocusModeRegistry createHandler(String name, ListenerHolder listener) {
        FocusModeRegistry analyticsConnector = null;
        Object connector = null;

        if (!EventFilters.BLOCKED_ORIGINS.contains(name)) {
            // Returns null for a blocked name, for a name already registered, or for any name
            // other than "fiam" or "clx". Example: the first createHandler("fiam", l) stores a
            // FiamConnector and returns a new FocusModeRegistry, and a second call with "fiam"
            // returns null.
            if (!name.isEmpty() && this.listeners.containsKey(name) && this.listeners.get(name) != null) {
                return null;
            }

            if ("fiam".equals(name)) {
                connector = new FiamConnector(this.measurement, listener);
            } else if ("clx".equals(name)) {
                connector = new ClxConnector(this.measurement, listener);
            }

            if (connector != null) {
                this.listeners.put(name, connector);
                analyticsConnector = new FocusModeRegistry();
            }
        }

        return analyticsConnector;
    }
}
