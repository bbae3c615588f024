// Stands in for Crashlytics' logger (named h4.e_2 in the first commit): writes to the Android log.
package h4;

import android.util.Log;

public final class e_2 {
    public static final e_2 a = new e_2();

    public void b(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void d(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
