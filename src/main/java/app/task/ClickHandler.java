/*
 * Routes a View click to one of several screens, picked by the mode index given at construction.
 * Each case casts target to its own concrete type and then changes preferences, UI state or an
 * export job. Cases cover pro-mode photo/video switching, the image-quality list, a reverse-video
 * test export, preview reset, dialog dismissal, edit-apply analytics and slow-shutter settings.
 * Any mode from 9 upward dismisses a SeekBarDialog.
 */
package app.task;

import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.support.ClickThrottle;
import app.clicks.DispatchTask;
import app.dialog.FilterUnlockDialog;
import app.dialog.MenuDialog;
import app.export.ExportRange;
import app.export.DefaultVideoRenderer;
import app.export.ReversedVideoRenderer;
import app.camera.support.FileUtil;
import android.util.Rational;
import app.media.metadata.MediaMetadata;
import uninstall.dialog.SeekBarDialog;
import app.share.ShareHelper;
import app.ui.adjust.AdjustItem;
import edit.adjust.AdjustSession;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.setting.layout.SettingListLayout;
import com.prilaren.vavcomposition.export.ExportConfig;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * An adapter for click-based wrappers, to avoid boilerplate View dispatch.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick. Values 0 to 8 have their own case and every other
     * value takes the default branch.
     */
    public final int mode;
    /**
     * Activities, Views and Dialogs all implement KeyEvent.Callback, so this type only unites
     * them. Each case casts it, and a target that does not match its mode throws
     * ClassCastException on the first click.
     */
    public final KeyEvent.Callback target;

    public ClickHandler(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {

                int i = MainActivity.requestCode;

                MainActivity activity = (MainActivity) target;

                LinkedHashMap modeMap = FunctionMode.modeMap;

                FunctionMode functionMode = FunctionMode.FunctionModeHolder.INSTANCE;

                // Flips the stored photo/video flag. A current value of true stores false, and the
                // other way round.
                boolean photoMode = !functionMode.isPhotoModeFlag();

                functionMode.functionPrefs.putBoolean("KEY_PRO_MODE_IS_PHOTO", photoMode);

                boolean frontCamera = activity.cameraController.isFrontCamera();

                CameraSettings.getInstance().getClass();

                // Only a flash mode of 1 for the active side (front or back) is reset to 0 in the
                // preferences. Other flash modes are kept across the switch.
                if (CameraSettings.getFlashMode(frontCamera) == 1) {
                    CameraSettings.getInstance().getClass();

                    String s = frontCamera ? "flashModeFront" : "flashModeBack";

                    CameraSettings.prefs.editor.putInt(s, 0);
                }

                // The preferences are written first. The pro-mode layout, tab icons, camera reopen
                // and pro-mode UI refresh then follow in this order.
                activity.binding.proModeLayout.updateParams();
                activity.binding.proModeLayout.updateModeTabIcons();
                activity.reopenCamera(false);
                activity.updateProModeUi();

                break;
            }

            case 1: {

                int j = SettingActivity.DEFAULT_INDEX;

                SettingActivity activity2 = (SettingActivity) target;

                // A second tap inside the throttle window is ignored completely, with no analytics
                // event and no panel.
                if (!ClickThrottle.isDoubleClick()) {
                    Analytics.logEvent("设置页_photo_imagequality_点击", "1.6");

                    SettingListLayout list = activity2.binding.imageQualityPanel;

                    List items = list.items;

                    if (items != null) {
                        // indexOf gives -1 when the selected entry is missing from items, and the
                        // index >= 0 check then skips the scroll. The panel is still shown either
                        // way.
                        int index = items.indexOf(list.selected);
                        if (index >= 0) {
                            RecyclerView recyclerView = (RecyclerView) list.binding.listView;
                            recyclerView.scrollToPosition(index);
                        }
                    }

                    list.setVisibility(View.VISIBLE);
                }

                break;
            }

            case 2: {

                TestExportActivity testExportActivity = (TestExportActivity) target;

                // With no clip loaded the button does nothing. A loaded clip disables select and
                // stop, enables play and starts an export.
                if (testExportActivity.clip != null) {
                    testExportActivity.selectButton.setEnabled(false);
                    testExportActivity.playButton.setEnabled(true);
                    testExportActivity.stopButton.setEnabled(false);

                    // A random UUID file name keeps each run from overwriting an earlier test
                    // export in the same folder.
                    String path = Environment.getExternalStorageDirectory() + "/test_reverse_export/" + UUID.randomUUID().toString() + ".mp4";

                    // Only a RuntimeException from createFile is caught. It is logged and the
                    // export still goes ahead with that path.
                    try {

                        FileUtil.createFile(path);

                    } catch (RuntimeException e) {
                        Log.e("TestExportActivity", "onCreate: ", e);
                    }

                    MediaMetadata clip = testExportActivity.clip;

                    Rational defaultAspect = ExportConfig.ExportConfigFactory.DEFAULT_ASPECT;

                    // The config takes the clip's aspect ratio, duration, frame rate and video
                    // flag, together with the constant 12 and the output path.
                    ExportConfig config = ExportConfig.ExportConfigFactory.create(12, (float) clip.getAspectRatio(), path, clip.durationS, (float) clip.frameRate, clip.hasVideo);

                    MediaMetadata source = testExportActivity.clip;

                    DefaultVideoRenderer exporter = new DefaultVideoRenderer();

                    // The reversed renderer reads from the same clip. It is paired with the range
                    // from 0 to durationS, so the whole clip is exported.
                    ReversedVideoRenderer renderer = new ReversedVideoRenderer(source);

                    long duration = source.durationS;

                    exporter.configure(renderer, new ExportRange(source, 0L, duration));

                    // The exporter is stored on the activity before start is called, so the
                    // activity holds a reference to it once progress callbacks begin.
                    testExportActivity.exporter = exporter;

                    exporter.start(config, new TestExportActivity.ExportProgressListener(testExportActivity));
                }

                break;
            }

            case 3: {

                int id = VideoPreviewViewNew.STATE_IDLE;

                VideoPreviewViewNew videoPreviewViewNew = (VideoPreviewViewNew) target;

                videoPreviewViewNew.reset();

                break;
            }

            // The dialog is always dismissed. rewardHandler runs only when rateStage is 0 and the
            // handler is non-null.
            case 4: {

                FilterUnlockDialog dialog = (FilterUnlockDialog) target;

                dialog.dismiss();

                if (dialog.rateStage == 0) {

                     Runnable runnable = dialog.rewardHandler;

                     if (runnable != null) {
                         runnable.run();
                     }
                 }

                break;
            }

            case 5: {

                MenuDialog menuDialog = (MenuDialog) target;

                DialogCallbacks callbacks = menuDialog.dialogCallbacks;

                // A null dialogCallbacks makes this click do nothing beyond the cast.
                if (callbacks != null) {
                    callbacks.onClick(menuDialog);
                }

                break;
            }

            case 6: {

                EditActivity editActivity = (EditActivity) target;

                AdjustSession editState = editActivity.editState;

                AdjustItem item = editState.currentItem;

                // Analytics are sent only when there is a current item, hasOverride is set and the
                // item is an HSL or range type. Types other than 1, 2, 5, 6, 7 and 8 send no
                // event.
                if (item != null && editState.hasOverride) {
                    if (item.isHsl() || item.isRangeType()) {
                        switch (item.type) {
                            case 1:
                                Analytics.logEvent("相册_图片_编辑页_应用Lightness", "1.8");
                                break;
                            case 2:
                                Analytics.logEvent("相册_图片_编辑页_应用Colour", "1.8");
                                break;
                            case 5:
                                Analytics.logEvent("相册_图片_编辑页_应用Motion", "1.8");
                                break;
                            case 6:
                                Analytics.logEvent("相册_图片_编辑页_应用Dispersion", "1.8");
                                break;
                            case 7:
                                Analytics.logEvent("相册_图片_编辑页_应用HSL", "1.8");
                                break;
                            case 8:
                                Analytics.logEvent("相册_图片_编辑页_应用白平衡", "1.8");

                        }
                    }
                }

                // The render is released and the current item cleared in every case, including
                // when no event was logged or no item was set.
                editActivity.editState.releaseRender();

                editActivity.editState.setCurrentItem(null);

                break;
            }

        case 7: {

            int i2 = SettingListLayout.DEFAULT_VALUE;

            SettingListLayout list = (SettingListLayout) target;

            // INVISIBLE hides the list but keeps its layout space, unlike GONE.
            list.setVisibility(View.INVISIBLE);

            break;
        }

    case 8: {

            ShareHelper help = (ShareHelper) target;

            CameraSettings.getInstance().getClass();

            int rate = (help.selectedLength);

            // The chosen length is stored under slowShutterLength before onApplied runs. If that
            // task reads the preference, it sees the new value.
            CameraSettings.prefs.editor.putInt("slowShutterLength", rate);

            DispatchTask task = help.onApplied;

            if (task != null) {
                task.run();
            }

            TextView textView = help.binding.modeText;

            int mode = help.selectedMode;

            // selectedMode 0 shows the keep label and 1 the fill label. Any other value leaves the
            // text empty.
            textView.setText(mode == 0 ? App.appContext.getString(R.string.setting_pro_mode_slow_shutter_keep) : (mode == 1 ? App.appContext.getString(R.string.setting_pro_mode_slow_shutter_fill) : ""));

            help.binding.lengthText.setText(CameraSettings.getShutterTimeText(help.selectedLength));

            // Hides the options and shows the summary, so the panel closes on the values just
            // written.
            help.binding.optionsLayout.setVisibility(View.INVISIBLE);
            help.binding.summaryLayout.setVisibility(View.VISIBLE);

            break;
    }
        // Every mode not handled above, including negative values, ends up here.
        default:

            SeekBarDialog helper = (SeekBarDialog) target;

            helper.dismiss();
        }
    }
}
