/*
 * Shared thread factory that names every thread it creates "Pre Event"; the controller's scheduler
 * is built with it.
 */
package app.preview;

import java.util.concurrent.ThreadFactory;

public final class EventThreadFactory implements ThreadFactory {
    public static final EventThreadFactory INSTANCE = new EventThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("Pre Event");
        return t;
    }
}
