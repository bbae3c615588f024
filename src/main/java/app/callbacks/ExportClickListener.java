/*
 * Click listener whose kind selects the action. Kind 0 closes the billing screen and kind 1
 * dismisses the uninstall confirmation dialog. Any other kind starts a reversed-video test export.
 * That branch disables start and pause, enables cancel, and creates a randomly named .mp4 under
 * external storage. It then builds an ExportConfig from the loaded clip and starts a new
 * GLVideoExporter with a ReversedVideoRenderer, which reports to the activity's progress listener.
 */
package app.callbacks;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

import app.export.GLVideoExporter;
import app.export.ExportRange;
import app.export.ReversedVideoRenderer;
import uninstall.dialog.ConfirmUninstallDialog;
import app.util.asset.FileUtil;
import app.analytics.ClickThrottle;

public final class ExportClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0:
                final CBillingActivity activity0 = (CBillingActivity) target;
                Objects.requireNonNull(activity0);
                // Throttled so a double tap cannot call finish twice.
                if (!ClickThrottle.isFastClick()) {
                    activity0.finish();
                }
                break;
            case 1:
                final ConfirmUninstallDialog dialog1 = (ConfirmUninstallDialog) target;
                int dialogDefault = ConfirmUninstallDialog.DEFAULT;
                dialog1.dismiss();
                break;
            default:
                final TestExportActivity activity2 = (TestExportActivity) target;
                // With no clip loaded the tap does nothing, and the buttons keep their state.
                if (activity2.clip != null) {
                    activity2.startButton.setEnabled(false);
                    activity2.cancelButton.setEnabled(true);
                    activity2.pauseButton.setEnabled(false);
                    // The random UUID gives each export a fresh file, for example
                    // test_reverse_export/<uuid>.mp4 under the external storage root.
                    String outPath = Environment.getExternalStorageDirectory() + "/test_reverse_export/"
                            + UUID.randomUUID().toString() + ".mp4";
                    try {
                        FileUtil.createFile(outPath);
                    } catch (IOException e) {
                        Log.e("TestExportActivity", "onCreate: ", e);
                    }
                    ExportConfig task = ExportConfig.ExportConfigFactory.createFromClip(outPath, activity2.clip);
                    // Each tap builds a new exporter over a reversed renderer and replaces the stored exportTask.
                    activity2.exportTask = new GLVideoExporter();
                    // The range covers the whole clip, from 0 up to its durationS.
                    activity2.exportTask.configure(new ReversedVideoRenderer(activity2.clip), new ExportRange(activity2.clip, 0L, activity2.clip.durationS));
                    activity2.exportTask.start(task, new TestExportActivity.ExportProgressListener(activity2));
                }
        }
    }

    public ExportClickListener(Object o, int i) {
        kind = i;
        target = o;
    }
}
