/*
 * Holds the last known network availability and pushes it to listeners held through SoftReference.
 * A listener the garbage collector has already cleared is skipped rather than called.
 */
package app.analytics;

import androidx.core.util.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class NetworkState {
    public static boolean isAvailable;
    public static ArrayList<SoftReference<Consumer<Boolean>>> listeners;

    public static void notifyListeners() {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // An exception from one listener ends the loop, so the listeners after it miss that
        // update.
        try {
            for (SoftReference<Consumer<Boolean>> item : listeners) {
                if (item != null && item.get() != null) {
                    item.get().accept(isAvailable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
