/*
 * Runs actions on the main thread through a Handler bound to the main looper and created on first
 * use. post is postDelayed with zero delay.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MainThreadExecutor {
    
    public static Handler mainHandler;
    final static public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(5);

    public static void post(Runnable action) {
        postDelayed(action, 0);
    }

    public static void postDelayed(Runnable action, long delay) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Even with zero delay, the action is queued behind pending messages rather than run
        // inline.
        mainHandler.postDelayed(action, delay);
    }
}
