/*
 * Click listener that runs one of fourteen actions, chosen by the integer kind given at
 * construction, on a target cast to the type that kind expects. Most cases close a dialog or
 * screen, or forward the click to a handler on the target. Crop confirmation reconciles the crop
 * editor's settings with the shared edit session and its undo timeline. The AFB case opens the
 * source-distance panel from stored preferences. The low-light case turns the mode off and
 * refreshes the top bar.
 */
package app.clicks;

import android.view.View;

import app.analytics.Analytics;
import app.camera.crop.CropEditor;
import app.camera.crop.CropSettings;
import app.analytics.ViewUtils;
import app.dialog.EditDialog;
import app.dialog.RatingDialog;
import app.edit.CropOperation;
import app.edit.OpManager;
import edit.adjust.AdjustRanges;
import edit.adjust.EditSession;
import app.lifecycle.ConfigHelper;
import popup.OptionDialog;
import app.billing.CameraSettings;
import app.timelapse.TimeLapseDialog;
import cameraoptions.SettingsAdapter;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.function.promode.afb.AFBLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import app.dialog.TipDialog;

import java.util.LinkedHashMap;

public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Kinds 0 to 12 pick a case; any other value switches the time-lapse dialog to its settings
     * panel.
     */
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int position = LowLightPreviewActivity.defaultPosition;
                ((LowLightPreviewActivity) target).onBackPressed();
                break;
            case 1:
                int i = SettingActivity.DEFAULT_INDEX;
                ((SettingActivity) target).showFpsPicker(view);
                break;
            case 2:
                final EditDialog editDialog = (EditDialog) target;
                // The dialog is dismissed before its optional try action runs; the analytics event
                // is logged whether or not that action exists.
                editDialog.dismiss();

                if (editDialog.tryAction != null)
                    editDialog.tryAction.run();
                Analytics.logEvent("编辑页新功能上新提醒_点击have a try", "1.8");
                break;
            case 3:
                StringBuilder builder = new StringBuilder();
                RatingDialog ratingDialog = (RatingDialog) target;
                // The rating is turned into text for the event name, so a rating of 4 logs
                // "评星_4_退出".
                String string = builder.append(ratingDialog.rating).toString();
                Analytics.logEvent("评星_" + string + "_退出", "1.2");
                ratingDialog.dismiss();
                break;
            case 4:
                final OptionDialog optionDialog = (OptionDialog) target;
                optionDialog.dismiss();
                break;
            case 5:
                int t = SettingBottomPopLayout.DEFAULT_VALUE;
                ((SettingBottomPopLayout)target).setVisibility(View.INVISIBLE);
                break;
            case 6:
                CropEditor cropEditor = (CropEditor) target;
                EditSession session = EditSession.INSTANCE;
                // The current crop is null when the session has no task, and then the apply branch
                // runs.
                CropSettings currentCrop = session.task == null ? null : session.task.transform;
                // Unchanged settings record nothing: the pending holder is dropped and the ranges
                // are refreshed.
                if (currentCrop != null && cropEditor.settings.sameAs(currentCrop)) {
                    session.controller.cancelTask = null;
                    AdjustRanges.postUpdateAll();
                } else {
                    if (session.task != null)
                        session.task.transform = cropEditor.settings;
                    CropOperation.CropOperationHolder cropHolder = session.controller.cancelTask;
                    if (cropHolder != null) {
                        CropOperation operation = cropHolder.operation;
                        CropSettings last = operation.processor.transform;
                        // A fresh CropSettings is built from the processor's transform as
                        // nextCrop, so the snapshot is separate from the live object.
                        operation.nextCrop = last == null ? null : new CropSettings(last);
                        operation = cropHolder.operation;
                        // An operation goes on the timeline only if it really changed the crop;
                        // the holder's reference is cleared before the push.
                        if (!operation.previousCrop.sameAs(operation.nextCrop)) {
                            OpManager opManager = session.timeline;
                            CropOperation cropOperation = cropHolder.operation;
                            cropHolder.operation = null;
                            opManager.push(cropOperation);
                        }
                        cropHolder.operation = null;
                        // The holder's operation and the session's cancelTask are both cleared, so
                        // the same holder cannot be pushed twice.
                        session.controller.cancelTask = null;
                    }
                    AdjustRanges.postUpdateAll();
                    Analytics.logEvent("相册_图片_编辑页_应用裁剪", "1.8");
                }
                // The editor closes in both branches, after the session state is settled.
                cropEditor.close();
                break;
            case 7:
                int x = ExportAndResultActivity.MODE_DEFAULT;
                ((ExportAndResultActivity)target).onShareClicked(view);
                break;
            case 8:
                ((ExportVideoAndResultActivity)target).onClickShare(view);
                break;
            case 9:
                AFBLayout afbLayout = (AFBLayout)target;
                // The selected state is read before resetPanel(), so the branch depends on the
                // state at the moment of the tap. A tap while already selected only resets.
                final boolean selected = afbLayout.binding.sourceCircle.isSelected();
                afbLayout.resetPanel();
                if (!selected) {
                    if (afbLayout.afbShowingCallback != null) {
                        // Listeners are told first that the AFB panel is showing.
                        afbLayout.afbShowingCallback.onResult(true);
                    }

                    // The -1 is passed for the third margin unchanged; only the bottom margin is
                    // set, to bigMargin.
                    ViewUtils.setMargins(afbLayout.binding.paramLayout, 0, 0, -1, afbLayout.bigMargin);
                    afbLayout.binding.panelBack.setVisibility(View.VISIBLE);
                    afbLayout.scheduleHide();
                    afbLayout.binding.clickMask.setVisibility(View.VISIBLE);
                    afbLayout.showTip(afbLayout.context.getString(R.string.off));
                    afbLayout.binding.sourceCircle.setSelected(true);
                    afbLayout.binding.sourceBar.setVisibility(View.VISIBLE);
                    CameraSettings.getInstance();
                    // The saved source distance is read, or 10/3 ≈ 3.333 if none is stored.
                    final float f2 = CameraSettings.prefs.sharedPreferences.getFloat("KEY_AFB_SRC_DISTANCE", 10 / 3f);
                    // The bar position is 1 minus the log-scaled ratio of that distance to the
                    // preview's minimum focus distance.
                    afbLayout.binding.sourceBar.setPercentReverse(1 - (float) ConfigHelper.logScale(f2 / afbLayout.preview.minFocusDistance));
                    afbLayout.updateDistanceText(afbLayout.binding.sourceCircle, f2);
                }
                break;
            case 10:
                final LinkedHashMap linkedHashMap = TopBarMenuLayout.photoSizeIcons;
                TopBarMenuLayout topBar = (TopBarMenuLayout) target;
                CameraSettings.getInstance();
                // The low-light flag is turned off and the feature adapter is set to value 6. The
                // timer and record-button views are then refreshed to match the new mode.
                CameraSettings.prefs.putBoolean("lowLight", false);
                if (topBar.featureAdapter != null)
                    topBar.featureAdapter.selectValue(6);
                topBar.updateTimerViews();
                topBar.updateRecordButton();
                Analytics.logEvent("低光模式_点击x退出", "国内版1.1");
                break;
            case 11:
                // The adapter's mode-change task runs only if one is set.
                DispatchTask action = ((SettingsAdapter.AutoHolder)target).adapter.onModeChanged;
                if (action != null)
                    action.run();
                break;
            case 12:
                ((TipDialog)target).dismiss();
                break;
            default:
                TimeLapseDialog timeLapseDialog = (TimeLapseDialog)target;
                // The mode button hides the preset list and shows the value lists' panel.
                ViewUtils.setInvisibleAll(timeLapseDialog.binding.optionList);
                ViewUtils.setVisibilityAll(View.VISIBLE, timeLapseDialog.binding.settingsPanel);
                break;
        }
    }

}
