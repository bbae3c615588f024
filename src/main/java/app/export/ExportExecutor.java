/*
 * Holds a lazily created singleton that owns a single-thread ExecutorService built with
 * ExportThreadFactory; getInstance creates it on the first call and returns the same instance
 * afterwards.
 */
package app.export;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ExportExecutor {

    private final ExecutorService executor;//开启专门的导出线程
    final boolean verbose = false;
    final boolean reuseBuffers = false;

    private static ExportExecutor instance;
    static ExportExecutor getInstance() {
        if (instance == null) instance = new ExportExecutor();
        return instance;
    }

    private ExportExecutor() {
        executor = Executors.newSingleThreadExecutor(new ExportThreadFactory());
    }
}
