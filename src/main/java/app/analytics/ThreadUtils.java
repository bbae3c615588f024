/*
 * Runs work on the main thread through one lazily created Handler, or in the background on a
 * shared pool of five scheduled threads.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ThreadUtils {

    public static Handler mainHandler;

    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(5);

    public static void postOnMainDelayed(Runnable runnable, long delay) {
        // With no delay on the main thread the runnable runs inline, ahead of anything already
        // queued; in every other case it is posted.
        if (delay <= 0 && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(runnable, delay);
        }
    }

    public static void executeOnBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void postOnMain(Runnable runnable) {
        postOnMainDelayed(runnable, 0);
    }
}
