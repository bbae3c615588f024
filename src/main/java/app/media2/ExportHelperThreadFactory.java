/*
 * Factory naming each thread "Export4KHelper", shared through one static instance; HardwareInfo
 * builds its single-thread executor with it.
 */
package app.media2;

import java.util.concurrent.ThreadFactory;

public final class ExportHelperThreadFactory implements ThreadFactory {
    public static final ExportHelperThreadFactory instance = new ExportHelperThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("Export4KHelper");
        return thread;
    }
}
