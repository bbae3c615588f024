package app.util;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, and the check that code runs on that thread. */
public final class AppHandler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
