/*
 * Holds two untyped references, which the manager fills with its result slot as target and its
 * latch as stats.
 */
package app.media.metadata;

import java.util.HashMap;
import java.util.Map;


public final class StatsReportTask {
    public final Object target;
    public final Object stats;

    public StatsReportTask(Object target, Object stats) {
        this.target = target;
        this.stats = stats;
    }
}
