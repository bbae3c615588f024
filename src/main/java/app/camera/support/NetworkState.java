/*
 * Holds the last known connectivity flag and a raw list of listener entries. NetworkStateCallback
 * sets connected and then calls notifyListeners, which passes the flag to each ResultCallback that
 * is still reachable.
 */
package app.camera.support;

import camera.gesture.ResultCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class NetworkState {

    public static boolean connected;
    /**
     * Entries are SoftReferences wrapping ResultCallback listeners. Cleared references are skipped, not
     * removed.
     */
    public static ArrayList listeners;

    public static void notifyListeners() {
        if (listeners == null || listeners.isEmpty() == true) {
            return;
        }

        try {
            ArrayList array = listeners;
            // count is fixed before the loop, so entries appended during notification wait for the
            // next call. Any exception, such as an entry that is not a SoftReference, stops the
            // remaining notifications and is only printed.
            for (int i = 0, count = array.size(); i < count; i++) {
                Object o = array.get(i);
                SoftReference softRf = (SoftReference) o;
                if (softRf == null || softRf.get() == null) continue;
                ResultCallback listener = (ResultCallback) softRf.get();
                listener.onResult(connected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
