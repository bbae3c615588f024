/*
 * Posts tasks to the main thread and provides a shared background pool. The Handler on the main
 * Looper is created on first use, while the 16-thread pool is created when the class loads.
 */
package util.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    public static Handler mainHandler;
    public static final ExecutorService executor = Executors.newFixedThreadPool(16);

    public static void postDelayed(Runnable runnable, long mills) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, mills);
    }

    public static void post(Runnable runnable) {
        // A zero delay still queues the task behind messages already waiting on the main thread,
        // so the task never runs inline.
        ThreadUtils.postDelayed(runnable, 0);
    }
}
