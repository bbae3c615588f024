/*
 * Factory that names each thread "Export Render", shared through one static instance; other thread
 * settings keep their defaults.
 */
package app.media2;

import java.util.concurrent.ThreadFactory;

public final class ExportRenderThreadFactory implements ThreadFactory {
    public static final ExportRenderThreadFactory instance = new ExportRenderThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {

        final Thread thread = new Thread(r);
        thread.setName("Export Render");
        return thread;
    }
}
