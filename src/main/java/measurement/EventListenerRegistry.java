/*
 * Registers an OnEventListener once with the wrapped O0_2. The listener is checked against
 * delegate.e and appended to it under a lock, then wrapped in an F0_2. That wrapper is registered
 * directly through delegate.i when it is set, and otherwise handed to delegate.b inside a B0_2.
 */
package measurement;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.internal.measurement.B0_2;
import com.google.android.gms.internal.measurement.F0_2;
import com.google.android.gms.internal.measurement.O0_2;

import events.MeasurementEventListener;

public final class EventListenerRegistry {
    public final O0_2 delegate;

    public EventListenerRegistry(O0_2 delegate) {
        this.delegate = delegate;
    }

    public final void registerListener(OnEventListener listener) {
        F0_2 wrapper;
        synchronized (delegate.e) {
            for (int i = 0; i < delegate.e.size(); i++) {
                // Duplicates are found with equals on each Pair's first element, so registering an
                // equal listener again only logs a warning.
                if (listener.equals(((Pair) delegate.e.get(i)).first)) {
                    Log.w(delegate.a, "OnEventListener already registered.");
                    return;
                }
            }
            // The wrapper is created inside the lock, so the stored pair and the registration
            // below share the same F0_2.
            wrapper = new F0_2(listener);
            delegate.e.add(new Pair(listener, wrapper));
        }
        if (delegate.i != null) {
            try {
                delegate.i.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(delegate.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }

        // Reached when delegate.i is null or the direct call threw one of the caught exceptions.
        delegate.b(new B0_2(delegate, wrapper));
    }

    public interface OnEventListener extends MeasurementEventListener {
    }
}
