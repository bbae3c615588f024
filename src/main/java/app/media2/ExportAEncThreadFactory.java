/*
 * Factory that names each thread "Export AEnc", shared through one static instance; other thread
 * settings keep their defaults.
 */
package app.media2;

import java.util.concurrent.ThreadFactory;

public final class ExportAEncThreadFactory implements ThreadFactory {
    public static final ExportAEncThreadFactory instance = new ExportAEncThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        final Thread thread = new Thread(r);
        thread.setName("Export AEnc");
        return thread;
    }
}
