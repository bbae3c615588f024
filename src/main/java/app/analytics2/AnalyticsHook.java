/*
 * Contract for registering a named connector with a listener and for passing event bundles on.
 */
package app.analytics2;

import callbacks.ListenerHolder;

import connector.FocusModeRegistry;

import android.os.Bundle;

public interface AnalyticsHook {
    FocusModeRegistry createHandler(String str, ListenerHolder listenerHolder);

    void dispatchEvent(Bundle bundle);
}
