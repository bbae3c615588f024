/*
 * Export callbacks: progress as current against total, then one end report.
 */
package app.media2;

import com.prilaren.vavcomposition.export.ExportConfig;

public interface ExportListener {

    void onProgress(long current, long total);


    void onFinished(ExportConfig config, EndCause endCause);
}
