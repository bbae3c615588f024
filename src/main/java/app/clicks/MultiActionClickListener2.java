/*
 * Runs one of thirteen click behaviours, chosen by an action index, against an untyped target cast
 * per case. The branches cover the billing and settings screens, a test video exporter, menu and
 * share dialogs, edit undo, and video preview play or pause. Others toggle the flash panel, pick a
 * video format and confirm an uninstall. State lives on the targets: the branches write fields
 * such as firstDialog and exporter, or read the player and edit state. Several branches are
 * debounced through ClickThrottle or CpuInfoUtil.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.function.promode.ProModeLayout;
import com.prilaren.zendavo.setting.WebDetailActivity;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.vavcomposition.export.TestExportActivity;

import java.util.LinkedHashMap;

import app.action.ControllerAction;
import app.analytics.Analytics;
import app.anim.AnimationController;
import app.billing.CameraSettings;
import app.callback.Callback2;
import app.camera.support.ClickThrottle;
import app.camera.support.ViewAnimUtils;
import cameraoptions.MenuItemAdapter;
import app.cpu.CpuInfoUtil;
import app.dialog.FailRestoreDialog;
import app.dialog.MenuDialog;
import app.export.GLVideoExporter;
import app.preview.PreviewController;
import app.share.ShareHelper;
import app.task.ClickCallbacks;
import app.util.ShowToastRunnable;
import threading.MainHandler;
import editvideo.EditAdjustState;
import tutorial.TutorialDialog;
import uninstall.dialog.ConfirmUninstallDialog;
import uninstall.dialog.SeekBarDialog;

// Click handler shared by several screens; the action index picks the behaviour.
public final class MultiActionClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 11 have their own cases; any other value is treated as the SeekBarDialog branch.
     */
    public final int action;
    public final Object target;

    public MultiActionClickListener2(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.action) {
            case 0:
                int billingDefault = BillingActivity.DEFAULT_TYPE;
                BillingActivity billingActivity = (BillingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    // Each accepted tap builds a new FailRestoreDialog and overwrites firstDialog.
                    // The dismiss listener is attached before show, so no dismissal is missed.
                    billingActivity.firstDialog = new FailRestoreDialog(billingActivity);
                    billingActivity.firstDialog.setOnDismissListener(new DismissDispatcher(billingActivity, 0));
                    billingActivity.firstDialog.show();
                    Analytics.logEvent("内购页_点击failtorestore", "1.7");
                    return;
                }
                return;
            case 1:
                int deBillingDefault = DEBillingActivity.DEFAULT_TYPE;
                DEBillingActivity dEBillingActivity = (DEBillingActivity) obj;
                if (!ClickThrottle.isDoubleClick()) {
                    // Same agreement page and type 0 that DialogClickListener case 0 uses, here
                    // from the DEBillingActivity screen.
                    WebDetailActivity.start(dEBillingActivity, "https://www.appmaker.example/agreement.html", 0);
                    return;
                }
                return;
            case 2:
                int settingDefault = SettingActivity.DEFAULT_VALUE;
                ((SettingActivity) obj).finish();
                return;
            case 3:
                TestExportActivity testExportActivity = (TestExportActivity) obj;
                GLVideoExporter gLVideoExporter = testExportActivity.exporter;
                // Acts only while an exporter exists: it destroys the exporter, clears the field
                // so a second tap does nothing, and resets the buttons so start is enabled and
                // stop and play are disabled.
                if (gLVideoExporter != null) {
                    gLVideoExporter.destroy();
                    testExportActivity.exporter = null;
                    testExportActivity.startButton.setEnabled(true);
                    testExportActivity.stopButton.setEnabled(false);
                    testExportActivity.playButton.setEnabled(false);
                    return;
                }
                return;
            case 4:
                MenuDialog menuDialog = (MenuDialog) obj;
                ClickCallbacks callbacks = menuDialog.clickCallbacks;
                if (callbacks != null) {
                    // The dialog itself is passed to the registered callbacks; with none
                    // registered, the tap is ignored.
                    callbacks.onClick(menuDialog);
                    return;
                }
                return;
            case 5:
                EditActivity editActivity = (EditActivity) obj;
                String string;
                // Mirrors the redo branch of DialogClickListener; lastOpName is read after undo,
                // so the tip names the step just undone.
                if (editActivity.dataStore.canUndo()) {
                    editActivity.dataStore.undo();
                    string = String.format(editActivity.getString(R.string.edit_adjust_op_undo_tip_format), new Object[]{editActivity.dataStore.lastOpName});
                } else {
                    string = editActivity.getString(R.string.edit_adjust_op_no_undo);
                }
                editActivity.binding.tipText.setText(string);
                ViewAnimUtils.fadeIn(editActivity.binding.tipText);
                editActivity.updateSelectionButtons();
                return;
            case 6:
                int sizeDefault = SettingSizeLayout.DEFAULT_VALUE;
                ((SettingSizeLayout) obj).setVisibility(View.INVISIBLE);
                return;
            case 7:
                EditVideoActivity editVideoActivity = (EditVideoActivity) obj;
                PreviewController feature = editVideoActivity.player;
                // With no player, nothing happens. Otherwise the play button's selected state
                // becomes the inverse of the current playing state before acting; for example, a
                // playing preview deselects the button and pauses.
                if (feature != null) {
                    boolean isEnabled = feature.isPlaying();
                    editVideoActivity.binding.playButton.setSelected(!isEnabled);
                    if (isEnabled) {
                        editVideoActivity.pausePlayback();
                        return;
                    }
                    // The player is read again before starting the loop, so a field cleared
                    // meanwhile skips the restart.
                    PreviewController currentFeature = editVideoActivity.player;
                    if (currentFeature != null) {
                        EditAdjustState editVideoState = editVideoActivity.editState;
                        // Playback resumes looping from the stored player time up to the end time
                        // in the edit settings.
                        currentFeature.startLoop(editVideoState.playerTime, editVideoState.settings.endTime, 0, 0, editVideoState.playerTime, false);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                int proModeDefault = ProModeLayout.DEFAULT_VALUE;
                ((ProModeLayout) obj).onClickProTab(view);
                return;
            case 9:
                LinkedHashMap linkedHashMap = TopBarMenuLayout.photoSizeIcons;
                TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout) obj;
                // A tap closes the menu when the size panel is showing, and
                // opens the panel otherwise.
                if (topBarMenuLayout.binding.rlFlashPanel.getVisibility() == View.VISIBLE) {
                    topBarMenuLayout.onMenuClosed();
                    return;
                } else {
                    // Unlike the size panel branch in ComponentClickListener, the panel chosen
                    // here does not depend on isSimpleMode.
                    topBarMenuLayout.showPanel(topBarMenuLayout.binding.rlFlashPanel);
                    return;
                }
            case 10:
                MenuItemAdapter.ToggleViewHolder holder = (MenuItemAdapter.ToggleViewHolder) obj;
                MenuItemAdapter optionLayout = holder.adapter;
                // The format picker is built from the adapter's context and items, and the stored
                // video format is used directly as its starting index.
                TutorialDialog tutorialDialog = new TutorialDialog(optionLayout.context, optionLayout.items);
                CameraSettings.getInstance().getClass();
                tutorialDialog.currentIndex = CameraSettings.getVideoFormat();
                // The chosen format comes back through FormatOrTargetCallback bound to this view
                // holder.
                tutorialDialog.callback = new FormatOrTargetCallback(1, holder);
                tutorialDialog.show();
                return;
            case 11:
                ShareHelper dialog = (ShareHelper) obj;
                dialog.dismiss();
                // The dialog is dismissed before its onDismiss callback runs, and a null callback
                // is skipped.
                Callback2 callback2 = dialog.onDismiss;
                if (callback2 != null) {
                    callback2.run();
                    return;
                }
                return;
            default:
                SeekBarDialog seekBarDialog = (SeekBarDialog) obj;
                // The whole action is ignored unless the debounce interval reported by CpuInfoUtil
                // has elapsed.
                if (CpuInfoUtil.isDebounceElapsed()) {
                    // While endOption is selected, a toast is shown instead of the confirm dialog.
                    if (seekBarDialog.endOption.isSelected()) {
                        ShowToastRunnable toastRunnable = new ShowToastRunnable(1, seekBarDialog.getContext().getString(2131756488));
                        // The shared main-thread handler is created on first use and then reused.
                        if (MainHandler.handler == null) {
                            MainHandler.handler = new Handler(Looper.getMainLooper());
                        }
                        // A zero delay still queues the toast behind the current click handling on
                        // the main looper.
                        MainHandler.handler.postDelayed(toastRunnable, 0L);
                        return;
                    }
                    AnimationController controller = seekBarDialog.controller;
                    // Without a controller, nothing opens. Otherwise the confirm dialog is built
                    // for the controller's target, cast to UninstallActivity, and its
                    // ControllerAction listener is attached after show.
                    if (controller != null) {
                        ConfirmUninstallDialog dialogHolder = new ConfirmUninstallDialog((UninstallActivity) controller.target);
                        dialogHolder.show();
                        dialogHolder.listener = new ControllerAction(11, controller);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
