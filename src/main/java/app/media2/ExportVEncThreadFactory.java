/*
 * Factory that names each thread "Export VEnc", shared through one static instance; other thread
 * settings keep their defaults.
 */
package app.media2;

import java.util.concurrent.ThreadFactory;

public final class ExportVEncThreadFactory implements ThreadFactory {
    public static final ExportVEncThreadFactory instance = new ExportVEncThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        final Thread thread = new Thread(r);
        thread.setName("Export VEnc");
        return thread;
    }
}
