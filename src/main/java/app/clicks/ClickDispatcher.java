/*
 * Acts as one click listener for many unrelated screens: the action code given at construction
 * picks a branch, and each branch casts the stored target to the one type it expects. A wrong
 * pairing of action and target fails with a ClassCastException only when the view is clicked.
 * Branches cover the audio-source sheet, a test video picker, rating, option and loading dialogs,
 * share buttons, the video mirror toggle, the focus-distance panel and the filter menu; any code
 * without its own case dismisses a TimeLapseDialog.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.function.promode.afb.AFBLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.vavcomposition.export.TestExportActivity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import app.anim.AnimationController;
import app.analytics.Analytics;
import app.billing.AppState;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import app.camera.support.StoreOpener;
import app.camera.support.ThreadUtil;
import app.analytics.ViewUtils;
import app.cpu.CpuInfoUtil;
import app.data.Request2;
import app.dialog.AnalyticsCallback;
import app.dialog.MessageDialog;
import app.dialog.EditDialog;
import app.dialog.RatingDialog;
import app.dialog2.BoldTextDialog;
import app.lifecycle.ConfigHelper;
import app.lifecycle.PendingTask;
import app.task.TaskHolder;
import app.timelapse.TimeLapseDialog;
import app.core.AppContext;
import exec.ActionRunnable;
import shared.ResourceHolder;
import popup.OptionDialog;
import resources.ResourceUtils;
import app.prefs.PreferenceStore;
import app.dialog.LoadingDialog;
import uninstall.dialog.OptionsPanel;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback target;

    public ClickDispatcher(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    int defaultIndex = SettingActivity.DEFAULT_INDEX;
                    SettingActivity activity = (SettingActivity) target;

                    // When ClickThrottle.isDoubleClick() reports true, the click does nothing and
                    // the sheet is neither rebuilt nor shown.
                    if (!ClickThrottle.isDoubleClick()) {
                        Analytics.logEvent("麦克风选项_点击", "1.7");

                        CameraSettings.getInstance();
                        PreferenceStore prefs = CameraSettings.prefs;
                        MMKV mmkv = prefs.mmkv;
                        // The saved code decides which row is preselected, with audio_src_default
                        // used when none is stored; AudioSourceCallback writes the same key when
                        // the user picks a row.
                        String audioSrcCode = mmkv.getString("KEY_AUDIO_SOURCE", "audio_src_default");
                        ArrayList sources = ResourceUtils.loadAudioSources();
                        Request2 selectedSource = AppContext.findSource(audioSrcCode, sources);
                        SettingBottomPopLayout audioPopLayout = activity.binding.bottomPopLayout;
                        // Items and selection are set before show(). A new callback, bound to this
                        // activity and sheet, is attached each time the sheet opens.
                        audioPopLayout.setItemsAndSelected(sources, selectedSource);
                        audioPopLayout.setTitleString(activity.getString(R.string.audio_recording));
                        audioPopLayout.setSelectCallback(new AudioSourceCallback(activity, audioPopLayout));
                        audioPopLayout.show();
                    }
                    return;
                }
            case 1:
                {
                    int defaultFlag = TestExportActivity.DEFAULT_FLAG;
                    TestExportActivity exportActivity = (TestExportActivity) target;
                    Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    getContentIntent.setType("video/*");
                    // Request code 123 is the value the activity must match when the picked video
                    // comes back through its result callback.
                    exportActivity.startActivityForResult(getContentIntent, 123);
                    return;
                }
            case 2:
                ((EditDialog) target).dismiss();
                return;
            case 3:
                {
                    RatingDialog ratingDialog = (RatingDialog) target;
                    // Clicks that arrive before the dialog's animation has finished are ignored,
                    // and the dialog stays open.
                    if (ratingDialog.animationDone) {
                        ratingDialog.dismiss();

                        // The event name carries the chosen rating, so a rating of 3 logs a
                        // different event from a rating of 4.
                        String eventName = "评星_" + ratingDialog.rating + "_打分";
                        Analytics.logEvent(eventName, "1.2");

                        int rating = ratingDialog.rating;
                        Context context = ratingDialog.context;
                        // A rating below 5, such as 3, opens a message dialog whose button is
                        // wired to AnalyticsCallback. A rating of 5 or more opens the app store
                        // page for this app's package name.
                        if (rating < 5) {
                            MessageDialog builder = new MessageDialog(context);
                            builder.setTitleText(context.getString(R.string.rating_title));
                            builder.setMessageText(context.getString(R.string.rating_content));
                            builder.setButton(context.getString(R.string.rating_button), new AnalyticsCallback(ratingDialog));
                            builder.setCancelable(true);
                            builder.show();
                        } else {
                            Context appContext = StoreOpener.context;
                            StoreOpener.openAppStore(context, context.getPackageName());
                        }

                        // This is set after either branch, so any rating that gets past the
                        // animation check marks the app as rated.
                        AppState.AppStateHolder.INSTANCE.prefs.putBoolean("KEY_HAS_RATE", true);
                    }
                    return;
                }
            case 4:
                {
                    OptionDialog optionDialog = (OptionDialog) target;
                    // The dialog is dismissed before its presenter runs; with a null presenter the
                    // click only closes the dialog.
                    optionDialog.dismiss();
                    if (optionDialog.presenter != null) {
                        optionDialog.presenter.run();
                    }
                    return;
                }
            case 5:
                {
                    ((ExportAndResultActivity) target).onShareClicked(view);
                    return;
                }
            case 6:
                {
                    EditVideoActivity videoActivity2 = (EditVideoActivity) target;
                    // With no edit state loaded the click does nothing. Otherwise each click flips
                    // the mirror flag and marks the state flagged before the render is restored
                    // with the new setting.
                    if (videoActivity2.editState != null) {
                        videoActivity2.editState.flagged = true;
                        videoActivity2.editState.settings.mirror = !videoActivity2.editState.settings.mirror;
                        videoActivity2.restoreRender();
                    }
                    return;
                }
            case 7:
                {
                    ((ExportVideoAndResultActivity) target).onClickShare(view);
                    return;
                }
            case 8:
                {
                    AFBLayout afbLayout = (AFBLayout) target;
                    // The selection is read before resetPanel(), so the branch follows the state
                    // at click time. A selected target only resets the panel; an unselected one
                    // opens it.
                    boolean afbSelected = afbLayout.binding.targetCircle.isSelected();
                    afbLayout.resetPanel();
                    if (!afbSelected) {
                        if (afbLayout.afbShowingCallback != null) {
                            afbLayout.afbShowingCallback.onResult(Boolean.TRUE);
                        }
                        ViewUtils.setMargins(afbLayout.binding.paramLayout, 0, 0, -1, afbLayout.bigMargin);
                        afbLayout.binding.panelBack.setVisibility(View.VISIBLE);
                        afbLayout.scheduleHide();
                        afbLayout.binding.clickMask.setVisibility(View.VISIBLE);
                        String hintText = afbLayout.context.getString(R.string.pro_afb_info);
                        afbLayout.showTip(hintText);
                        afbLayout.binding.targetCircle.setSelected(true);
                        afbLayout.binding.targetBar.setVisibility(View.VISIBLE);

                        CameraSettings.getInstance();
                        MMKV mmkv = CameraSettings.prefs.mmkv;
                        float desiredDistance = 0.33333334F;
                        // The saved distance defaults to one third. A stored NaN also falls back
                        // to one third, so a NaN preference never reaches the bar math.
                        float storedDistance = mmkv.getFloat("KEY_AFB_DES_DISTANCE", 0.33333334F);
                        if (!Float.isNaN(storedDistance)) {
                            desiredDistance = storedDistance;
                        }
                        // The bar position is one minus the log-scaled ratio of the desired
                        // distance to the preview's minimum focus distance. For example, a desired
                        // 0.5 with a minFocusDistance of 2 gives a ratio of 0.25 before scaling.
                        afbLayout.binding.targetBar.setPercentReverse(1.0F - (float) ConfigHelper.logScale(desiredDistance / afbLayout.preview.minFocusDistance));

                        afbLayout.updateDistanceText(afbLayout.binding.targetCircle, desiredDistance);
                    }
                    return;
                }
            case 9:
                {
                    MainActivity mainActivity = ((TopBarMenuLayout) target).mainActivity;
                    // The filter button toggles: when the filter menu is visible all panels are
                    // hidden; otherwise the filter panel opens and the click is logged.
                    if (mainActivity.binding.filterMenuLayout.getVisibility() == View.VISIBLE) {
                        mainActivity.hidePanels();
                    } else {
                        mainActivity.showFilterPanel();
                        Analytics.logEvent("滤镜_点击", "1.5");

                        // The extra event is logged only when getMovieFilterRateUs() returns 0.
                        if (AppState.AppStateHolder.INSTANCE.getMovieFilterRateUs() == 0) {
                            Analytics.logEvent("激励测试_广告组_点击滤镜", "1.7");
                        }
                    }
                    return;
                }
            case 10:
                {
                    BoldTextDialog boldTextDialog = (BoldTextDialog) target;
                    boldTextDialog.dismiss();
                    // The callback receives -1 after the dialog has closed.
                    boldTextDialog.callbacks.onResult(-1);
                    return;
                }
            case 11:
                {
                    LoadingDialog loadingDialog = (LoadingDialog) target;
                    loadingDialog.dismiss();
                    TaskHolder taskHolder = loadingDialog.taskHolder;
                    // With no task holder, or while CpuInfoUtil.isDebounceElapsed() is false, the
                    // click only dismisses the dialog.
                    if (taskHolder != null && CpuInfoUtil.isDebounceElapsed()) {
                        AnimationController controller = (AnimationController) taskHolder.controller;
                        ((OptionsPanel) controller.panel).contentView.setVisibility(View.INVISIBLE);
                        OptionsPanel panel = (OptionsPanel) controller.panel;
                        // The panel's content is hidden first, then the panel is updated with its
                        // current item and true.
                        panel.update(panel.currentItem, true);
                        PendingTask pending = ResourceHolder.pending;
                        if (pending != null) {
                            // A pending task is handed to a background thread through
                            // ActionRunnable action 3; when ResourceHolder.pending is null,
                            // nothing more runs.
                            ThreadUtil.runInBackground(new ActionRunnable(3, pending));
                        }
                    }
                    return;
                }
            // Every action code above 11 or below 0 ends here.
            default:
                ((TimeLapseDialog) target).dismiss();
                return;
        }
    }
}
