/*
 * Click listener for four screens, chosen by kind. Kind 0 shows a FailRestoreDialog on the billing
 * screen, kind 1 toggles select-all in the album, and kind 2 starts clearing history data from the
 * cache dialog. Any other kind starts a test export. That branch reuses an existing exportTask.
 * Otherwise it builds one from a synthetic source when no clip is loaded, or from the clip's full
 * range.
 */
package app.callbacks;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.export.TestExportActivity;
import com.risingcabbage.hd.camera.R;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.export.GLVideoExporter;
import com.prilaren.vavcomposition.export.RandomColorCallback;
import app.export.ExportRange;
import com.prilaren.vavcomposition.export.TestExportActivity.ExportProgressListener;
import app.export.VideoRenderer;
import app.analytics.Analytics;
import app.analytics.ThreadUtils;
import app.billing2.DispatchTask;
import com.prilaren.vavcomposition.export.SineAudioInput;
import uninstall.dialog.ClearCacheDialog;
import app.util.asset.FileUtil;
import app.dialog.FailRestoreDialog;
import app.analytics.ClickThrottle;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 0:
                final CBillingActivity activity3 = (CBillingActivity) target;
                Objects.requireNonNull(activity3);
                if (!ClickThrottle.isFastClick()) {
                    // The dialog is kept in firstDialog, and the BillingDismissListener2 set next
                    // resets it to null, so the field holds a dialog only while it is open.
                    activity3.firstDialog = new FailRestoreDialog(activity3);
                    activity3.firstDialog.setOnDismissListener(new BillingDismissListener2(activity3));
                    activity3.firstDialog.show();
                    // Logged only when the throttle lets the tap through.
                    Analytics.logBillingDialogShown();
                }
                break;
            case 1:
                final AlbumActivity activity1 = (AlbumActivity) target;
                // The new state is the opposite of the top button's current selection, so each tap
                // flips between select all and clear.
                boolean selected = !activity1.binding.topButton.isSelected();
                activity1.setTopButtonSelected(selected);
                if (selected) {
                    // With a null mediaItems no item is selected, though setAllSelected was still
                    // applied; an empty list selects nothing.
                    if (activity1.adapter.mediaItems != null) {
                        int size2 = activity1.adapter.mediaItems.size();
                        // The inclusive bound size2 - 1 visits every index from 0 to size minus
                        // one; 3 items touch 0, 1 and 2.
                        for (int i = 0; i <= size2 - 1; ++i) {
                            activity1.adapter.toggleSelection(i, true);
                        }
                    }
                } else {
                    activity1.adapter.clearSelection();
                }
                break;
            case 2:
                final ClearCacheDialog dialog0 = (ClearCacheDialog) target;
                int dialogDefault = ClearCacheDialog.DEFAULT;
                Objects.requireNonNull(dialog0);
                // Uses a double-click check from a different throttle class than the fast-click
                // guard in kind 0.
                if (!app.camera.support.ClickThrottle.isDoubleClick()) {
                    // A selected history layout counts as having nothing to clear, so only a toast
                    // appears.
                    if (dialog0.historyDataLayout.isSelected()) {
                        app.util.ToastUtil.postToastText(dialog0.getContext().getString(R.string.uninstall_No_cache_to_clear));
                    } else {
                        // The text is hidden and the loading icon shown in its place while the
                        // history data is cleared in the background.
                        dialog0.historyDataText.setVisibility(View.INVISIBLE);
                        dialog0.setLoading(dialog0.historyLoadingIcon, true);
                        ThreadUtils.executeOnBackground(new DispatchTask(dialog0, 9));
                    }
                }
                break;
            default:
                final TestExportActivity activity0 = (TestExportActivity) target;
                // Unlike the reversed export, this branch runs with or without a clip.
                activity0.startButton.setEnabled(false);
                activity0.cancelButton.setEnabled(true);
                activity0.pauseButton.setEnabled(false);
                String path = Environment.getExternalStorageDirectory() + "/test_export/"
                        + UUID.randomUUID().toString() + ".mp4";
                try {
                    FileUtil.createFile(path);
                } catch (IOException e) {
                    // A file-creation error is only logged, and the export goes on with the same
                    // path.
                    Log.e("TestExportActivity", "onCreate: ", e);
                }
                // Without a clip, create gets 8, 1.0f, the path, 10 seconds as 10,000,000
                // microseconds, 1.0f and true; with a clip, the config comes from the clip.
                ExportConfig task = activity0.clip == null ?
                        ExportConfig.ExportConfigFactory.create(8, 1.0f, path, TimeUnit.SECONDS.toMicros(10), 1.0f, true) : ExportConfig.ExportConfigFactory.createFromClip(path, activity0.clip);
                // An existing exportTask is kept along with the source it was configured with on
                // an earlier tap; only the config is rebuilt.
                if (activity0.exportTask == null) {
                    if (activity0.clip == null) {
                        activity0.exportTask = new GLVideoExporter();
                        // Without a clip, the exporter is fed a RandomColorCallback and a
                        // SineAudioInput instead of clip data.
                        activity0.exportTask.configure(new RandomColorCallback(), new SineAudioInput());
                    } else {
                        activity0.exportTask = new GLVideoExporter();
                        // With a clip, the range spans 0 to that clip's durationS.
                        activity0.exportTask.configure(new VideoRenderer(activity0.clip), new ExportRange(activity0.clip, 0, activity0.clip.durationS));
                    }
                }
                // start is called on every tap, on either a new or a reused exporter.
                activity0.exportTask.start(task, new ExportProgressListener(activity0));
        }
    }

    public ToggleClickListener(Object o, int i) {
        kind = i;
        target = o;
    }
}
