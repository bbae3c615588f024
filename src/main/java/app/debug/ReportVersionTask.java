/*
 * Removes every watched event whose version equals the given one. It holds the logger's monitor,
 * the same lock ReportEventTask takes, so the two tasks never edit the collection at once.
 */
package app.debug;

import com.prilaren.googleanalysis.debug.bean.VersionEvent;

import java.util.Iterator;

/** Runs on the logger's executor: stops watching every event of one deselected version. */
public final class ReportVersionTask implements Runnable {
    public final VersionLogger logger;
    public final String version;

    public ReportVersionTask(VersionLogger logger, String version) {
        this.logger = logger;
        this.version = version;
    }

    @Override
    public void run() {
        synchronized (logger) {
            for (Iterator<VersionEvent> it = logger.watched.iterator(); it.hasNext(); ) {
                // The task's version must be non-null, and an event whose version is null simply
                // does not match.
                if (version.equals(it.next().version)) {
                    it.remove();
                }
            }
        }
    }
}
