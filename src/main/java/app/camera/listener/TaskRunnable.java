/*
 * Runs one of two jobs picked by taskType, with the job's inputs held as three untyped payloads.
 * Type 0 hands a ForEachItemRunnable for a preview view, list and callback to ThreadUtils.execute.
 * Any other type treats the payloads as an export callback, an end cause and an export task, and
 * updates the test export screen from the result.
 */
package app.camera.listener;

import android.widget.Toast;

import app.analytics.ThreadUtils;

import app.media2.EndCause;
import app.media2.ExportProgressCallback;

import com.prilaren.zendavo.view.HDRPreviewView;
import com.prilaren.vavcomposition.export.ExportTask;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.util.List;

public final class TaskRunnable implements Runnable {

    public final int taskType;
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;

    /**
     * Arguments are stored in order as payload1 to payload3. Their real types depend on taskType,
     * and a mismatch fails with a ClassCastException inside run.
     */
    public TaskRunnable(Object schedulerRef, Object videoIndex, Object runnable, int taskType) {
        this.taskType = taskType;
        this.payload1 = schedulerRef;
        this.payload2 = videoIndex;
        this.payload3 = runnable;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                HDRPreviewView view = (HDRPreviewView) payload1;
                List list = (List) payload2;
                Runnable callback = (Runnable) payload3;
                // Loading is handed to ThreadUtils.execute, so loadBitmap and the callback run
                // wherever that executor runs them.
                ThreadUtils.execute(new ForEachItemRunnable(view, list, callback));
                break;
            default:
                ExportProgressCallback schedulerRef = (ExportProgressCallback) payload1;
                EndCause cause = (EndCause) payload2;
                ExportTask exportTask = (ExportTask) payload3;
                // This branch sets text, shows toasts and enables buttons, so it has to run on the
                // UI thread.
                schedulerRef.activity.tvResult.setText(cause.toString());
                // Code 1000 opens the result for the task's output path and 1006 shows a failure
                // toast. Any other code only shows the cause text.
                if (cause.errCode == 1000) {
                    TestExportActivity.showResult(schedulerRef.activity, exportTask.outputPath);
                } else if (cause.errCode == 1006) {
                    Toast.makeText(schedulerRef.activity, "export failed.", Toast.LENGTH_SHORT).show();
                }
                // Whatever the cause, the buttons return to idle: export and preview are enabled
                // and cancel is disabled.
                schedulerRef.activity.btnExport.setEnabled(true);
                schedulerRef.activity.btnCancel.setEnabled(false);
                schedulerRef.activity.btnPreview.setEnabled(true);
                break;
        }
    }
}
