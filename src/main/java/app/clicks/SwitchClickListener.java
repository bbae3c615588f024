/*
 * Routes a click to one of fourteen handlers, chosen by the type fixed at construction, and casts
 * the stored target to the class that handler expects. The branches include restore-failure help
 * on the billing screen, uninstall feedback submission, time-lapse help and settings panels, AEB
 * count cycling, watermark preview toggling, tutorial paging, album multi-delete confirmation and
 * HDR mode selection. Several branches share process-wide state such as CameraSettings
 * preferences, the MainHandler handler and the cached TimeLapseConfig.presets list. A target whose
 * class does not match its type fails with a ClassCastException on click.
 */
package app.clicks;

import com.risingcabbage.hd.camera.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.camera.support.ClickThrottle;
import app.camera.support.DisplayUtil;
import app.camera.support.ThreadUtil;
import app.camera.support.ToastUtil;
import app.analytics.ViewUtils;
import app.cpu.CpuInfoUtil;
import app.dialog.FailRestoreDialog;
import app.dialog.MessageDialog;
import app.export.DispatchRunnable;
import app.task.TopBarCallback;
import app.task.TimeLapseConfig;
import app.timelapse.DurationAdapter;
import app.timelapse.GridSpacingDecoration;
import app.timelapse.OptionAdapter;
import app.timelapse.ParamOption;
import app.timelapse.ParamValueListener;
import app.timelapse.SpeedAdapter;
import app.timelapse.TimeLapseDialog;
import album.ui.AlbumDismissListener;
import album.ui.AlbumGridAdapter;
import album.ui.TwoButtonDialog;
import com.prilaren.feedback.message.MessageManager;
import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.function.promode.aeb.AEBLayout;
import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.uninstall.bean.ChoiceBean;
import app.timelapse.SimpleDialog;
import aeboptions.AebOptions;
import render.PresetAdapter;
import popup.DividerItemDecoration;
import uninstall.dialog.UninstallFeedbackDialog;
import tutorial.AebDialog;
import ui.dialog.ContactDialog;
import app.prefs.PreferenceStore;
import resources.ResourceUtils;
import threading.MainHandler;
import app.util.ShowToastRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Object the click acts on; the default branch expects a TimeLapseDialog.
     */
    public final KeyEvent.Callback target;
    /**
     * Values 0 to 12 select a named case; any other value falls through to the time-lapse settings
     * branch.
     */
    public final int type;

    public SwitchClickListener(final KeyEvent.Callback target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0: {
                final CBillingActivity cBillingActivity = (CBillingActivity)target;
                if (!ClickThrottle.isDoubleClick()) {
                    // The dialog is stored in the activity's firstDialog field, and its dismiss
                    // listener is attached before it is shown.
                    cBillingActivity.firstDialog = new FailRestoreDialog(cBillingActivity);
                    cBillingActivity.firstDialog.setOnDismissListener(new CBillingDismissListener(cBillingActivity));
                    cBillingActivity.firstDialog.show();
                    Analytics.logVersionEvent("\u5185\u8d2d\u9875_\u70b9\u51fbfailtorestore", "1.7");
                    return;
                }
                return;
            }
            case 12: {
                final UninstallFeedbackDialog choicePanel = (UninstallFeedbackDialog)target;
                // Acts only when the debounce window has passed and the submit button is in its
                // selected state; otherwise the click does nothing.
                if (CpuInfoUtil.isDebounceElapsed() && choicePanel.submitButton.isSelected()) {
                    final List<ChoiceBean> list = choicePanel.selectedChoices;
                    final Iterator<ChoiceBean> iterator = list.iterator();
                    // Logs one event for each selected choice, with the choice name appended to a
                    // fixed prefix.
                    while (iterator.hasNext()) {
                        CpuInfoUtil.logMessage("\u9632\u5378\u8f7d\u9875\u9762_\u4e0d\u6ee1\u610f_" + iterator.next().name);
                    }
                    // Only the first "Others" choice with text is sent as feedback
                    for (final ChoiceBean choiceBean : list) {
                        // Choices not named Others, or with empty content, are skipped; the break
                        // below stops after the first match even if sending it throws.
                        if (!"Others".equals(choiceBean.name) || TextUtils.isEmpty(choiceBean.content)) {
                            continue;
                        }
                        try {
                            // The message is the problem title in parentheses followed by the
                            // typed text, so title T and text abc give (T)abc.
                            final String string = "(" + choicePanel.problem.title + ")" + choiceBean.content;
                            final MessageManager instance = MessageManager.Holder.INSTANCE;
                            instance.markAnswered(1L);
                            instance.sendUserText(string, true, null);
                        }
                        catch (Exception ex) {
                            // A failed send is only logged; the toast and dismissal below still
                            // run.
                            Log.e("UninstallMoreFeatureDia", "onClickSubmitBtn: ", ex);
                        }
                        break;
                    }
                    final ShowToastRunnable toastRunnable = new ShowToastRunnable(1, choicePanel.getContext().getString(2131756494));
                    // Creates the shared main-thread handler on first use and reuses it after
                    // that.
                    if (MainHandler.handler == null) {
                        MainHandler.handler = new Handler(Looper.getMainLooper());
                    }
                    // A zero delay still queues the toast behind the work already on the main
                    // thread instead of running it inline.
                    MainHandler.handler.postDelayed(toastRunnable, 0L);
                    choicePanel.dismiss();
                    return;
                }
                return;
            }
            case 11: {
                final TimeLapsLayout timeLapsLayout = (TimeLapsLayout)target;
                // Marks the help as opened before the dialog is shown.
                timeLapsLayout.questionClicked = true;
                final TimeLapseDialog timeLapseDialog = new TimeLapseDialog(timeLapsLayout.context);
                timeLapseDialog.presetAdapter = new PresetAdapter(timeLapsLayout);
                timeLapseDialog.show();
                return;
            }
            case 10: {
                final AEBLayout aebLayout = (AEBLayout)target;
                final AebOptions aebOptions = AebOptions.Holder.INSTANCE;
                CameraSettings.getInstance();
                final Integer aebCount = CameraSettings.getAebCount();
                final List<Integer> counts = aebOptions.counts;
                // Cycle to the next available AEB count
                final int intValue = counts.get((counts.indexOf(aebCount) + 1) % counts.size());
                final String value = String.valueOf(intValue);
                ((AppUIBoldTextView)aebLayout.binding.tvAebCount).setText(value);
                CameraSettings.getInstance();
                // Stores the count as an int, while the label and toast use its string form.
                CameraSettings.prefs.store.putInt("KEY_AEB_COUNT", intValue);
                aebLayout.showToast(aebLayout.context.getString(R.string.toast_aeb_count) + value);
                if (aebLayout.aebChangedCallback != null) {
                    aebLayout.aebChangedCallback.run();
                }
                return;
            }
            case 9: {
                ((SimpleDialog)target).dismiss();
                return;
            }
            case 8: {
                ((FastBurstLayout)target).resetTabs();
                return;
            }
            case 7: {
                ((EditVideoActivity)target).onClickIvSecondaryCancel();
                return;
            }
            case 6: {
                final SettingWatermarkActivity settingWatermarkActivity = (SettingWatermarkActivity)target;
                final PreferenceStore prefs = CameraSettings.prefs;
                // Flips the watermark preview flag, which counts as true when unset, then reads it
                // back so the switch shows the stored value.
                CameraSettings.putSetting("SP_KEY_WM_PREVIEW", !prefs.store.getBoolean("SP_KEY_WM_PREVIEW", true));
                settingWatermarkActivity.viewBinding.previewSwitch.setSwitchState(prefs.store.getBoolean("SP_KEY_WM_PREVIEW", true));
                return;
            }
            case 5: {
                ((ContactDialog)target).onCopyClick(view);
                return;
            }
            case 4: {
                final AebDialog aebDialog = (AebDialog)target;
                ViewUtils.setInvisibleAll(aebDialog.binding.firstGroup, aebDialog.binding.secondGroup, aebDialog.binding.thirdGroup);
                // Same paging as the other tutorial dialog: mode 0 becomes 1 and shows the second
                // group, 1 becomes 2 and shows the third, and the next click dismisses.
                final int mode = aebDialog.mode;
                aebDialog.mode = mode + 1;
                if (mode + 1 == 1) {
                    aebDialog.binding.secondGroup.setVisibility(View.VISIBLE);
                    return;
                }
                if (aebDialog.mode == 2) {
                    aebDialog.binding.thirdGroup.setVisibility(View.VISIBLE);
                    return;
                }
                aebDialog.dismiss();
                return;
            }
            case 3: {
                final MessageDialog messageDialog = (MessageDialog)target;
                // Without an action listener the click does nothing.
                if (messageDialog.actionListener != null) {
                    messageDialog.actionListener.onConfirm(messageDialog);
                    return;
                }
                break;
            }
            case 2: {
                final AlbumActivity albumActivity = (AlbumActivity)target;
                final AlbumGridAdapter adapter = albumActivity.adapter;
                // With no selection a toast is shown and no confirmation opens.
                if (adapter.selectedPositions.size() == 0) {
                    ToastUtil.showToast(R.string.album_select_at_least_one);
                    return;
                }
                // Clicks on this key less than 500 ms apart are ignored.
                if (!ClickThrottle.isRapidClickForKey(500L, "onMultiDeleteClick")) {
                    // Turns off the sticky listener and item selection while the confirmation
                    // opens, then posts a DispatchRunnable to the main thread to run 500 ms later.
                    albumActivity.stickyListener.enabled = false;
                    adapter.selectionDisabled = true;
                    ThreadUtil.runOnMainThreadDelayed(new DispatchRunnable(1, albumActivity), 500L);
                    final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(albumActivity);
                    twoButtonDialog.resultCallback = new EventClickCallback(albumActivity, 1);
                    twoButtonDialog.show();
                    // The dismiss listener is attached after show, so it is set on a dialog that
                    // is already open.
                    twoButtonDialog.setOnDismissListener(new AlbumDismissListener(albumActivity));
                    return;
                }
                return;
            }
            case 1: {
                final HDRPreviewActivity hdrPreviewActivity = (HDRPreviewActivity)target;
                // Opens the mode selector and selects the tab whose fpsModes value equals the mode
                // at currentPosition.
                hdrPreviewActivity.binding.modeSelectView.setVisibility(View.VISIBLE);
                final Integer n = hdrPreviewActivity.indexList.get(hdrPreviewActivity.currentPosition);
                // The loop has no break, so onTabSelected runs for each matching index in order;
                // tabViews needs an entry at each matching index.
                for (int i = 0; i < CameraSettings.fpsModes.length; ++i) {
                    if (CameraSettings.fpsModes[i] == n.intValue()) {
                        hdrPreviewActivity.onTabSelected(hdrPreviewActivity.tabViews.get(i));
                    }
                }
                return;
            }
            default: {
                final TimeLapseDialog dialog = (TimeLapseDialog)target;
                // Swaps the placeholder for the settings panel, then builds the preset grid and
                // the duration and speed lists.
                dialog.binding.placeholderView.setVisibility(View.INVISIBLE);
                dialog.binding.settingsPanel.setVisibility(View.VISIBLE);
                // Preset options are built once and cached
                if (TimeLapseConfig.presets == null) {
                    final ArrayList presetList = TimeLapseConfig.presets = new ArrayList<>();
                    presetList.add(new ParamOption(1.0F, 2131231120, 600, ResourceUtils.getString(2131756437)));
                    TimeLapseConfig.presets.add(new ParamOption(3.0F, 2131231115, 1800, ResourceUtils.getString(2131756431)));
                    TimeLapseConfig.presets.add(new ParamOption(5.0F, 2131231119, 1800, ResourceUtils.getString(2131756436)));
                    TimeLapseConfig.presets.add(new ParamOption(60.0F, 2131231117, 3600, ResourceUtils.getString(2131756433)));
                    TimeLapseConfig.presets.add(new ParamOption(1.0F, 2131231116, 600, ResourceUtils.getString(2131756432)));
                }
                final ArrayList presets = TimeLapseConfig.presets;
                dialog.optionAdapter = new OptionAdapter(presets);
                // Lays out the presets three per row.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(dialog.context, 3);
                dialog.binding.optionList.setAdapter(dialog.optionAdapter);
                dialog.binding.optionList.setLayoutManager(gridLayoutManager);
                dialog.binding.optionList.addItemDecoration(new GridSpacingDecoration());
                dialog.optionAdapter.itemSelectListener = new ParamValueListener(dialog);
                final LinearLayoutManager durationLayoutManager = new LinearLayoutManager(dialog.context, LinearLayoutManager.VERTICAL, false);
                final DurationAdapter durationAdapter = new DurationAdapter(TimeLapseConfig.durationOptions());
                // The duration list starts with 30 as its default, and the speed list below uses
                // 30.0F.
                durationAdapter.defaultValue = 30;
                dialog.durationAdapter = durationAdapter;
                dialog.binding.durationList.setLayoutManager(durationLayoutManager);
                dialog.binding.durationList.setAdapter(dialog.durationAdapter);
                final int lineHeight = DisplayUtil.dpToPx(0.5F);
                final int lineMargin = DisplayUtil.dpToPx(9.0F);
                // Both lists get a 0.5 dp divider, inset by 9 dp, in light gray.
                final int lineColor = Color.parseColor("#E1E1E1");
                final Context context = dialog.context;
                dialog.binding.durationList.addItemDecoration(new DividerItemDecoration(context, lineHeight, lineMargin, lineColor));
                // Duration and speed picks report back to the dialog through TopBarCallback, with
                // 4 and 3 as the second argument.
                dialog.durationAdapter.itemSelectListener = new TopBarCallback(dialog, 4);
                final LinearLayoutManager speedLayoutManager = new LinearLayoutManager(dialog.context, LinearLayoutManager.VERTICAL, false);
                final SpeedAdapter speedAdapter = new SpeedAdapter(TimeLapseConfig.speedOptions());
                speedAdapter.defaultValue = 30.0F;
                dialog.speedAdapter = speedAdapter;
                dialog.binding.speedList.setLayoutManager(speedLayoutManager);
                dialog.binding.speedList.setAdapter(dialog.speedAdapter);
                final int speedLineHeight = DisplayUtil.dpToPx(0.5F);
                final int speedLineMargin = DisplayUtil.dpToPx(9.0F);
                final int speedLineColor = Color.parseColor("#E1E1E1");
                dialog.binding.speedList.addItemDecoration(new DividerItemDecoration(context, speedLineHeight, speedLineMargin, speedLineColor));
                dialog.speedAdapter.itemSelectListener = new TopBarCallback(dialog, 3);
                final List<ParamOption> options = dialog.optionAdapter.items;
                // Preselects the first preset, passing true, only when the adapter has items; a
                // null or empty list leaves nothing selected.
                if (options != null && !options.isEmpty()) {
                    dialog.optionAdapter.select(options.get(0), true);
                }
                return;
            }
        }
    }
}
