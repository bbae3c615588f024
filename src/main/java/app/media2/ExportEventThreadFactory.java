/*
 * Factory that names each thread "Export Event", shared through one static instance; other thread
 * settings keep their defaults.
 */
package app.media2;

import java.util.concurrent.ThreadFactory;

public final class ExportEventThreadFactory implements  ThreadFactory {
    public static final ExportEventThreadFactory instance = new ExportEventThreadFactory();
    @Override
    public final Thread newThread(Runnable r) {
        final Thread thread = new Thread(r);
        thread.setName("Export Event");
        return thread;
    }
}
