/*
 * Runs one of thirteen click actions, picked by the kind given at construction, with the target
 * cast to the type that kind expects. Kinds 0 to 11 each have their own case, and any other value
 * falls to the time-lapse dialog case. A kind paired with a target of the wrong type fails with a
 * ClassCastException only when the click arrives. Each case returns or ends the switch, so no case
 * falls through into the next. The actions cover the shutter, preview saving, dialog buttons,
 * editor and export screens, and toggles of stored camera settings.
 */
package app.task;

import android.view.View;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;
import com.prilaren.zendavo.function.promode.aeb.SettingAebActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.crop.CropEditor;
import app.camera.support.ClickThrottle;
import app.camera.support.ThreadUtil;
import app.clicks.HdrDispatchTask;
import app.clicks.LowLightEmptyRunnable;
import app.dialog.InfoDialog;
import app.dialog.LoadingDialog;
import timelapse.TimeLapseController;
import app.screen.DialogView;
import app.timelapse.TimeLapseDialog;
import app.dialog.TipDialog;
import edit.adjust.AdjustRanges;
import edit.adjust.EditSession;
import app.prefs.PreferenceStore;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick and is fixed for the life of the listener.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the kind's case casts it to.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                MainActivity act = (MainActivity) this.target;
                // Repeat shutter clicks that the throttle reports as rapid for this key, with a
                // window of 200, return before any animation or capture.
                if (ClickThrottle.isRapidClickForKey(200, "mainTakePhoto")) {
                    return;
                }
                // The event is logged only while the camera is idle: recordState is not 2, nothing
                // is capturing or processing, and no time-lapse is recording. The first matching
                // mode in this chain picks the event. The flash reset, shutter animation and
                // takePicture below run whether or not an event was logged.
                if (act.camera.recordState != 2 && !act.camera.isCapturing() && !act.camera.isProcessing()
                        && !TimeLapseController.Holder.INSTANCE.isRecording()) {
                    if (FunctionMode.currentFunction == 1) {
                        Analytics.logEvent("Photo_\u70b9\u51fb\u62cd\u6444", "1.5");
                    } else if (FunctionMode.isSquareMode()) {
                        Analytics.logEvent("Square_\u70b9\u51fb\u62cd\u6444", "1.5");
                    } else if (FunctionMode.isBurstMode()) {
                        Analytics.logEvent("\u8fde\u62cd\u6a21\u5f0f_\u70b9\u51fb\u62cd\u6444", "1.5");
                    } else if (FunctionMode.isSlowShutterMode()) {
                        Analytics.logEvent("slowShutter_\u70b9\u51fb\u62cd\u6444", "1.5");
                    } else if (FunctionMode.isIphoneMode()) {
                        Analytics.logEvent("\u82f9\u679c\u6a21\u5f0f_\u62cd\u6444\u70b9\u51fb", "\u56fd\u5185\u72481.1");
                        Analytics.logEvent("\u82f9\u679c\u6a21\u5f0f_\u62cd\u6444\u70b9\u51fb_\u65b0", "\u56fd\u5185\u72481.2");
                    } else if (FunctionMode.isCcdMode()) {
                        Analytics.logEvent("CCD_\u62cd\u6444\u70b9\u51fb", "\u56fd\u5185\u72481.1");
                    } else if (FunctionMode.isFujiMode()) {
                        Analytics.logEvent("\u5bcc\u58eb\u6a21\u5f0f_\u62cd\u6444\u70b9\u51fb", "\u56fd\u5185\u72481.2");
                    }
                }
                // Cancels any running flash fade and resets its alpha to 0, so each tap starts the
                // shutter effect from a hidden flash.
                act.binding.shutterFlashView.animate().cancel();
                act.binding.shutterFlashView.setAlpha(0.0F);
                act.binding.shutterView.playAnimation();
                act.takePicture();
                return;
            }
            case 1: {
                ((HDRPreviewActivity) this.target).onBackPressed();
                return;
            }
            case 2: {
                LowLightPreviewActivity lowLightPreviewActivity = (LowLightPreviewActivity) this.target;
                // The event name depends only on whether lightEnabled is set on the preview
                // activity.
                if (lowLightPreviewActivity.lightEnabled) {
                    Analytics.logEvent("Lowlight_预览页_点击保存_效果图", "1.4");
                } else {
                    Analytics.logEvent("Lowlight_预览页_点击保存", "1.4");
                }
                final LoadingDialog loadingDialog = new LoadingDialog(lowLightPreviewActivity);
                // The message is set on the field and, if the dialog's view binding already
                // exists, on its text view too, so the text is right whether or not the view has
                // been built.
                loadingDialog.messageRes = R.string.preview_saving;
                DialogView dialogView = loadingDialog.binding;
                if (dialogView != null) {
                    dialogView.messageView.setText(R.string.preview_saving);
                }
                // The delay and the hide runnable are set before show() so the dialog starts with
                // them.
                loadingDialog.delayMillis = 2000L;
                loadingDialog.hideRunnable = new LowLightEmptyRunnable();
                loadingDialog.show();
                // The save runs off the UI thread through HdrDispatchTask kind 1, which receives
                // both the activity and the dialog.
                ThreadUtil.runInBackground(new HdrDispatchTask(1, lowLightPreviewActivity, loadingDialog));
                return;
            }
            case 3: {
                ((SettingActivity) this.target).onOptionClick(v);
                return;
            }
            case 4: {
                InfoDialog i = (InfoDialog) this.target;
                // The dialog is dismissed before the optional listener runs, and a null listener
                // just skips the callback.
                i.dismiss();
                InfoDialog.ActionListener listener = i.actionListener;
                if (listener != null)
                    listener.onAction();
                return;
            }
            case 5: {
                CropEditor crop = (CropEditor) this.target;
                // Drops the pending crop operation and posts updates for all adjust ranges
                // before the crop editor closes.
                EditSession.INSTANCE.controller.cancelTask = null;
                AdjustRanges.postUpdateAll();
                crop.close();
                return;
            }
            case 6: {
                ((ExportAndResultActivity) this.target).onShareClicked(v);
                return;
            }
            case 7: {
                EditVideoActivity act = (EditVideoActivity) this.target;
                // Passing 0 for both animations after finish() closes the screen with no
                // transition.
                act.finish();
                act.overridePendingTransition(0, 0);
                return;
            }
            case 8: {
                ((ExportVideoAndResultActivity) this.target).onClickShare(v);
                return;
            }
            case 9: {
                SettingAebActivity act = (SettingAebActivity) this.target;
                CameraSettings.getInstance().getClass();
                // Toggles KEY_SHOW_AEB, which reads as true when unset. On fresh preferences the
                // first click stores false and deselects the icon, and the next click stores true
                // again.
                boolean aeb = CameraSettings.prefs.store.getBoolean("KEY_SHOW_AEB", true);
                CameraSettings.getInstance().getClass();
                CameraSettings.prefs.putBoolean("KEY_SHOW_AEB", !aeb);
                act.binding.ivDisplayAeb.setSelected(!aeb);
                return;
            }
            case 10: {
                TopBarMenuLayout topBarMenuLayout = (TopBarMenuLayout) this.target;
                // In HDR mode the click flips hdrPreviewBeforeSave. Otherwise it flips
                // lowLightPreviewBeforeSave, but only while low light is enabled. In any other
                // state nothing is stored.
                if (FunctionMode.isHdrMode()) {
                    CameraSettings settings = CameraSettings.getInstance();
                    CameraSettings.getInstance().getClass();
                    boolean b = !CameraSettings.isHdrPreviewBeforeSave();
                    settings.getClass();
                    CameraSettings.prefs.putBoolean("hdrPreviewBeforeSave", b);
                } else {
                    CameraSettings.getInstance().getClass();
                    if (CameraSettings.isLowLightEnabled()) {
                        CameraSettings settings = CameraSettings.getInstance();
                        CameraSettings.getInstance().getClass();
                        boolean b = !CameraSettings.isLowLightPreviewBeforeSave();
                        settings.getClass();
                        CameraSettings.prefs.putBoolean("lowLightPreviewBeforeSave", b);
                    }
                }
                // Runs in all three branches, including the one that stores nothing.
                topBarMenuLayout.updateTimerViews();
                return;
            }
            case 11: {
                ((TipDialog) this.target).dismiss();
                return;
            }
            default: {
                // Reached for every kind outside 0 to 11.
                TimeLapseDialog d = (TimeLapseDialog) this.target;
                d.dismiss();
                CameraSettings settings = CameraSettings.getInstance();
                float f = d.speedRatio;
                settings.getClass();
                PreferenceStore prefs = CameraSettings.prefs;
                // The chosen speed ratio is stored as the interval and the recorded time as the
                // total time, after the dialog is dismissed. Both values are written through
                // prefs.store directly.
                prefs.store.putFloat("KEY_TIME_LAPSE_INTERVAL", f);
                CameraSettings settings2 = CameraSettings.getInstance();
                int i = d.recordedTime;
                settings2.getClass();
                prefs.store.putInt("KEY_TIME_LAPSE_TOTAL_TIME", i);
                // Selects preset index 1 after the values are stored.
                d.presetAdapter.setSelectedIndex(1);
            }
        }
    }
}
