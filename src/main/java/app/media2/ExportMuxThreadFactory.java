/*
 * Factory that names each thread "Export Mux", shared through one static instance; other thread
 * settings keep their defaults.
 */
package app.media2;

import java.util.concurrent.ThreadFactory;

public final class ExportMuxThreadFactory implements ThreadFactory {
    public static final ExportMuxThreadFactory instance = new ExportMuxThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        final Thread thread = new Thread(r);
        thread.setName("Export Mux");
        return thread;
    }
}
