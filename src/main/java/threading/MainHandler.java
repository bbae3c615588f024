package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, and a check that a call runs on the main thread.
 */
public final class MainHandler {
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}
