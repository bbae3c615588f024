/*
 * Creates plain threads for the export executor, each given the same fixed name.
 */
package app.export;

import java.util.concurrent.ThreadFactory;

final class ExportThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("Export4KHelper");
        return t;
    }
}
