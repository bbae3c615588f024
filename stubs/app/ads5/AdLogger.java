// Stand-in for Mobile Ads' internal logger (Play services ads is not served here): called members
// only, written to the Android log.
package app.ads5;

import android.util.Log;

public final class AdLogger {
    public static void logException(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logMessage(String message) {
        Log.d("Ads", message);
    }
}
