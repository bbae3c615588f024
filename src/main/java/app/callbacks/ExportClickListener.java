package app.callbacks;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.vavcomposition.export.ExportTask;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

import app.media2.DecoderPipeline;
import app.media2.ReverseExportCallback;
import uninstall.dialog.ConfirmUninstallDialog;
import app.util.asset.FileUtil;
import app.analytics.ClickThrottle;

/**
 * Dispatches on kind; target is cast to the type that kind expects, and a mismatch throws.
 */
public final class ExportClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0:
                final CBillingActivity activity0 = (CBillingActivity) target;
                Objects.requireNonNull(activity0);
                // Throttled so a double tap finishes the activity once.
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
                // Without metadata there is nothing to reverse and the tap does nothing.
                if (activity2.metadata != null) {
                    // While the reverse export runs, only cancel is enabled.
                    activity2.reverseExportButton.setEnabled(false);
                    activity2.reverseCancelButton.setEnabled(true);
                    activity2.reversePauseButton.setEnabled(false);
                    // A random UUID gives each run its own file, e.g. "<external
                    // root>/test_reverse_export/<uuid>.mp4".
                    String outPath = Environment.getExternalStorageDirectory() + "/test_reverse_export/"
                            + UUID.randomUUID().toString() + ".mp4";
                    try {
                        FileUtil.createFile(outPath);
                    } catch (IOException e) {
                        Log.e("TestExportActivity", "onCreate: ", e);
                    }
                    ExportTask task = ExportTask.ExportDefaults.forMediaWithQuality(12, outPath, activity2.metadata);
                    // Each tap builds a new pipeline and replaces the stored reverseExporter.
                    activity2.reverseExporter = new DecoderPipeline(activity2.metadata);
                    activity2.reverseExporter.start(task, new ReverseExportCallback(activity2));
                }
        }
    }

    public ExportClickListener(Object o, int i) {
        kind = i;
        target = o;
    }
}
