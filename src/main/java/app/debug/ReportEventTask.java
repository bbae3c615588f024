/*
 * Removes every entry of the logger's watched collection that matches the event under equalsObj.
 * It holds the logger's monitor, so other code that locks the logger sees the collection only
 * before or after the removal.
 */
package app.debug;

import com.prilaren.googleanalysis.debug.bean.VersionEvent;

import java.util.Iterator;

/** Runs on the logger's executor: stops watching one deselected event. */
public final class ReportEventTask implements Runnable {
    public final VersionLogger logger;
    public final VersionEvent event;

    public ReportEventTask(VersionLogger logger, VersionEvent event) {
        this.logger = logger;
        this.event = event;
    }

    @Override
    public void run() {
        synchronized (logger) {
            // Removing through the iterator avoids ConcurrentModificationException, and the loop
            // keeps going, so duplicates are removed too.
            for (Iterator<VersionEvent> it = logger.watched.iterator(); it.hasNext(); ) {
                if (it.next().equalsObj(event)) {
                    it.remove();
                }
            }
        }
    }
}
