/*
 * Shows an export result in the test activity. The result text goes to logView; code 1000 starts
 * playback of destPath, and code 1006 shows a short failure toast. After any code, start and
 * cancel are re-enabled and pause is disabled.
 */
package app.export;

import android.widget.TextView;
import android.widget.Toast;

import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.export.TestExportActivity;
import com.prilaren.vavcomposition.export.TestExportActivity.ExportProgressListener;

public final class ExportResultUpdater implements Runnable {
    public final ExportProgressListener owner;
    public final ExportCallback result;
    public final ExportConfig config;

    public ExportResultUpdater(ExportProgressListener exportProgressListener, ExportCallback exportCallback, ExportConfig exportConfig2) {
        this.owner = exportProgressListener;
        this.result = exportCallback;
        this.config = exportConfig2;
    }

    /**
     * This method touches views and shows a Toast, so it must run on the activity's main thread.
     */
    public final void run() {
        TestExportActivity activity = this.owner.activity;
        TextView view = activity.logView;
        view.setText(this.result.toString());
        // Other codes, such as 1001 or 1004, only change the text shown.
        int errCode = this.result.code;
        if (errCode == 1000) {
            TestExportActivity.startPlaying(activity, this.config.destPath);
        } else if (errCode == 1006) {
            Toast.makeText(activity, "export failed.", Toast.LENGTH_SHORT).show();
        }
        activity.startButton.setEnabled(true);
        activity.pauseButton.setEnabled(false);
        activity.cancelButton.setEnabled(true);
    }
}
