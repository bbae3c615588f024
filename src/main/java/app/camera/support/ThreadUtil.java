/*
 * Runs work either on a fixed pool of five scheduled threads or on the main thread through a
 * Handler on the main Looper, which is created on first use.
 */
package app.camera.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadUtil {

    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(5);
    public static Handler mainHandler;

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadDelayed(runnable, 0);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
        // With no delay on the main thread, the runnable runs immediately and synchronously. A
        // positive delay is always posted, even when the caller is already on the main thread.
        if (delay <= 0 && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
            return;
        }

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, delay);
    }

}
