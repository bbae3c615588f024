/*
 * Wraps each task in a new thread named for export events, visible in thread dumps.
 */
package app.export;

import java.util.concurrent.ThreadFactory;

public final class ExportEventThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("Export Event");
        return t;
    }
}
