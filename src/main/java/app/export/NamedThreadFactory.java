/*
 * Creates threads that share one fixed name and use ThreadCrashHandler for uncaught exceptions.
 */
package app.export;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("VideoKeyFrameTimesManag");
        t.setUncaughtExceptionHandler(new ThreadCrashHandler());
        return t;
    }
}
