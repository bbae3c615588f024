/*
 * Shared click listener that casts target according to the mode fixed at construction and runs
 * that mode's action. Two modes filter repeated taps with a per-key throttle and pass their
 * follow-up action to PopAdManager.showPopAdIfNeeded. Another builds an export configuration and
 * starts a GLVideoExporter held by the export activity. The rest dismiss dialogs, hide a seekbar
 * layout, run an adapter callback or expand a time-lapse panel.
 */
package app.task;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import app.ads2.PopAdManager;
import app.analytics.Analytics;
import app.dispatch.UiRunnable;
import app.camera.support.ClickThrottle;
import app.camera.support.ToastUtil;
import app.dialog.FailRestoreDialog;
import app.dialog2.BoldTextDialog;
import app.export.GLVideoExporter;
import app.export.ExportRange;
import app.export.VideoRenderer;
import app.camera.support.FileUtil;
import app.timelapse.TimeLapseDialog;
import app.topbar.SettingsOpenCallback;
import cameraoptions.SettingsAdapter;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.setting.layout.SettingBottomSeekbarLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ViewClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                // While the activity's animator is running, the click only shows a toast and the
                // throttle is not consulted.
                if (activity.animator != null && activity.animator.isRunning()) {
                    ToastUtil.showToast(2131755069);
                } else if (!ClickThrottle.isRapidClickForKey(300L, "clickAlbum")) {
                    Analytics.report("相册_点击", "1.2");
                    activity.closePopups(0);
                    ActionRunnable action = new ActionRunnable(0, activity);
                    PopAdManager.showPopAdIfNeeded(activity.binding.rootLayout, new RunnableConsumer(action));
                }
                break;
            }
            case 1: {
                TestExportActivity activity = (TestExportActivity) target;
                // Button states are set before the export starts: start and cancel off, pause on.
                activity.startButton.setEnabled(false);
                activity.pauseButton.setEnabled(true);
                activity.cancelButton.setEnabled(false);
                String destPath = Environment.getExternalStorageDirectory() + "/test_export/" + UUID.randomUUID().toString() + ".mp4";
                // A failure to create the file is logged, and the export still starts with that
                // path.
                try {
                    FileUtil.createFile(destPath);
                } catch (RuntimeException e) {
                    Log.e("TestExportActivity", "onCreate: ", e);
                }
                ExportConfig config;
                if (activity.clip == null) {
                    // Without a clip a fixed configuration is used; its fourth argument is 10
                    // seconds in microseconds, which is 10,000,000.
                    config = ExportConfig.ExportConfigFactory.create(
                        8,
                        1.0F,
                        destPath,
                        TimeUnit.SECONDS.toMicros(10L),
                        1.0F,
                        true);
                } else {
                    config = ExportConfig.ExportConfigFactory.createFromClip(destPath, activity.clip);
                }
                // The exporter and its inputs are built on the first click only. Later clicks
                // reuse them with a fresh config, so a clip set afterwards does not replace the
                // first inputs.
                if (activity.exportTask == null) {
                    if (activity.clip == null) {
                        activity.exportTask = new GLVideoExporter();
                        activity.exportTask.configure(
                            new com.prilaren.vavcomposition.export.RandomColorCallback(),
                            new com.prilaren.vavcomposition.export.SineAudioInput());
                    } else {
                        activity.exportTask = new GLVideoExporter();
                        activity.exportTask.configure(
                            new VideoRenderer(activity.clip),
                            new ExportRange(activity.clip, 0L, activity.clip.durationS));
                    }
                }
                // Each click passes a new destination, since the UUID differs per click.
                activity.exportTask.start(config, new TestExportActivity.ExportProgressListener(activity));
                break;
            }
            case 2:
                ((FailRestoreDialog) target).dismiss();
                break;
            case 3:
                ((SettingBottomSeekbarLayout) target).setVisibility(View.INVISIBLE);
                break;
            case 4: {
                TopBarMenuLayout topBar = (TopBarMenuLayout) target;
                // Does nothing unless both camera and mainActivity are set. It then filters
                // repeats with 500 and the key clickSetting, which is separate from the album key.
                if (topBar.camera != null && topBar.mainActivity != null) {
                    if (!ClickThrottle.isRapidClickForKey(500L, "clickSetting")) {
                        // Menus are hidden and the top bar menu closed before the settings
                        // callback is passed on.
                        topBar.mainActivity.hideMenus();
                        Analytics.report("设置页_点击", "1.2");
                        topBar.onMenuClosed();
                        PopAdManager.showPopAdIfNeeded(topBar.binding.root, new SettingsOpenCallback(topBar));
                    }
                }
                break;
            }
            case 5: {
                SettingsAdapter.WhiteBalanceHolder holder = (SettingsAdapter.WhiteBalanceHolder) target;
                Runnable callback = holder.adapter.onBrightnessChanged;
                // The callback may be unset, and then the click does nothing.
                if (callback != null) {
                    callback.run();
                }
                break;
            }
            case 6: {
                BoldTextDialog dialog = (BoldTextDialog) target;
                dialog.dismiss();
                // Dismisses before reporting BUTTON_NEGATIVE to the dialog's callbacks.
                dialog.callbacks.onResult(DialogInterface.BUTTON_NEGATIVE);
                break;
            }
            // Every mode above 6, negatives included, ends here.
            default: {
                TimeLapseDialog dialog = (TimeLapseDialog) target;
                // Reads the cancel button's selected state before applyStyle. The duration panel
                // is shown and the button selected only if it was unselected.
                boolean expanded = dialog.binding.cancelButton.isSelected();
                dialog.applyStyle();
                if (!expanded) {
                    dialog.binding.durationPanel.setVisibility(View.VISIBLE);
                    dialog.binding.cancelButton.setSelected(true);
                }
            }

        }
    }
}
