/*
 * Contract for a stage rendered with a config, a callback and a time range.
 */
package app.export;

import com.prilaren.vavcomposition.export.ExportConfig;

interface ExportStage {
    void render(ExportConfig ctx, ExportCallback callback);
    
    void setTimeRange(long startUs, long endUs);
}
