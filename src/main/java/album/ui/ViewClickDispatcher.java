/*
 * Shared click listener that chooses its behaviour from an action code set at construction and
 * casts the stored target to the type that code expects. Code 0 enters album multi-select and 1
 * closes a loading dialog. Code 2 is the edit screen's save, 3 to 6 serve watermark, burst,
 * top-bar and short-video layouts, 7 and 8 serve uninstall-page dialogs, and any other code closes
 * a pro-mode menu dialog. The save path logs analytics for each changed adjustment, crop and tool,
 * then either shows a pop-up ad or calls the export listener's onResult with FALSE.
 */
package album.ui;

import android.view.View;
import android.widget.RelativeLayout;

import app.ads.TimeUtils;
import app.encode.CompletionCallback;
import app.ads2.FirebaseEventLogger;
import app.ads2.PopAdManager;
import app.ads5.ItemHolder;
import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.billing.ConfigManager;
import app.camera.crop.CropSettings;
import app.camera.support.ClickThrottle;
import app.camera.watermark.TextColorCallback;
import app.core.AppContext;
import app.cpu.CpuInfoUtil;
import app.dialog.ProgressLoadingDialog;
import app.geometry.GeometryUtils;
import app.media.ViewUtils;
import app.prefs.PreferenceStore;
import options.ItemSource;
import app.timelapse.ProModeMenuDialog;
import app.ui.adjust.AdjustItem;
import app.ui.adjust.ParamValue;
import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;
import edit.adjust.EditTimeStats;
import edit.adjust.ExportStartListener;
import uninstall.dialog.UninstallInputDialog;
import uninstall.dialog.ImageChoiceDialog;
import util.ToolRegistry;

import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.bean.Config;
import com.prilaren.zendavo.edit.EditActivity;
import com.prilaren.zendavo.function.burst.FastBurstLayout;
import com.prilaren.zendavo.function.shortvideo.ShortVideoLayout;
import com.prilaren.zendavo.setting.layout.SettingBottomPopLayout;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.prilaren.uninstall.activity.UninstallActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ViewClickDispatcher implements View.OnClickListener
{
    /**
     * Must match the target's type, or the cast in onClick throws ClassCastException.
     */
    public final int action;
    public final Object target;
    
    public ViewClickDispatcher(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        // Codes outside 0 to 8, negatives included, take the default branch.
        switch (this.action) {
            case 0: {
                final int mode = AlbumActivity.MODE_NORMAL;
                // setMultiSelectMode(true) runs only when ClickThrottle reports 200 ms elapsed
                // under the enterSelect key, so repeated quick taps are dropped.
                final AlbumActivity albumActivity = (AlbumActivity)this.target;
                if (ClickThrottle.isIntervalElapsed(200L, "enterSelect")) {
                    albumActivity.setMultiSelectMode(true);
                }
                return;
            }
            case 1: {
                final ProgressLoadingDialog loadingDialog2 = (ProgressLoadingDialog)this.target;
                // The dialog is dismissed first; hideTask runs afterwards only if one is set.
                loadingDialog2.dismiss();
                final Runnable hideTask = loadingDialog2.hideTask;
                if (hideTask != null) {
                    hideTask.run();
                }
                return;
            }
            case 2: {
                final EditActivity editActivity = (EditActivity)this.target;
                final int noFlags = EditActivity.NO_FLAGS;
                // Both save events are logged on every save, before anything checks what changed.
                Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u7f16\u8f91\u9875_\u70b9\u51fb\u4fdd\u5b58_\u65b0\u7f16\u8f91icon", "1.7");
                Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u7f16\u8f91\u9875_\u70b9\u51fb\u4fdd\u5b58");
                EditTimeStats.reportEditDuration();
                final Map<Long, Double> adjustValuesMap = editActivity.renderState.adjustArgs.getAdjustValuesMap();
                final ArrayList toolItems = ViewUtils.getToolItems();
                // Each tool parameter whose current value differs from its AdjustRanges default
                // logs one event chosen by paramId. Twelve ids are listed: the first nine use
                // logEvent and 12, 6 and 7 use logEventWithVersion with 1.8. Other ids log
                // nothing.
                int i = 0;
                final int size = toolItems.size();
                while (i < size) {
                    final long paramId = ((ParamValue)toolItems.get(i)).paramId;
                    final Double value = adjustValuesMap.get(paramId);
                    final double defaultValue = AdjustRanges.getDefaultValue(paramId);
                    if (!GeometryUtils.FloatCompare.isEqual(value, defaultValue)) {
                        if (paramId == 0L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u4eae\u5ea6");
                        }
                        else if (paramId == 1L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u5bf9\u6bd4\u5ea6");
                        }
                        else if (paramId == 36L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u6e05\u6670\u5ea6");
                        }
                        else if (paramId == 4L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u9510\u5316\u5ea6");
                        }
                        else if (paramId == 3L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u9971\u548c\u5ea6");
                        }
                        else if (paramId == 19L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u6d3b\u529b");
                        }
                        else if (paramId == 9L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u9ad8\u5149");
                        }
                        else if (paramId == 8L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u9634\u5f71");
                        }
                        else if (paramId == 11L) {
                            Analytics.logEvent("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u6c1b\u56f4");
                        }
                        else if (paramId == 12L) {
                            Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u9897\u7c92", "1.8");
                        }
                        else if (paramId == 6L) {
                            Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u6697\u89d2", "1.8");
                        }
                        else if (paramId == 7L) {
                            Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u4fdd\u5b58\u9875_\u4fdd\u5b58\u892a\u8272", "1.8");
                        }
                    }
                    ++i;
                }
                final CropSettings cropSettings = editActivity.renderState.transform;
                if (cropSettings != null) {
                    // An empty list serves only as the default to compare actions with;
                    // ArrayList.equals compares elements, so any non-empty actions list counts as
                    // a change.
                    final ArrayList<Object> emptyList = new ArrayList<>(10);
                    // The crop is logged only when any of its settings differs from the default
                    if (!cropSettings.actions.equals(emptyList) || !GeometryUtils.FloatCompare.isEqual(cropSettings.scale, 0.0f) || cropSettings.ratioIndex != 0 || !GeometryUtils.FloatCompare.isEqual(cropSettings.scaleX, 1.0f) || !GeometryUtils.FloatCompare.isEqual(cropSettings.scaleY, 1.0f) || !GeometryUtils.FloatCompare.isEqual(cropSettings.centerX, 0.5f) || !GeometryUtils.FloatCompare.isEqual(cropSettings.centerY, 0.5f)) {
                        // For example, scale 0, ratioIndex 0, both scale factors 1, a centre of
                        // 0.5 by 0.5 and no actions counts as untouched; a scaleX of 1.2 alone is
                        // enough to log.
                        Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u7f16\u8f91\u9875_\u4fdd\u5b58\u88c1\u526a", "1.8");
                    }
                }
                final AdjustSession editState = editActivity.editState;
                // Tool items of types 5 to 8 log one event each when isUnchanged returns false;
                // other types log nothing. Without an edit session, both this loop and the reset
                // below are skipped.
                if (editState != null) {
                    final ArrayList<AdjustItem> items = ToolRegistry.getItems();
                    for (int j = 0, size2 = items.size(); j < size2; ++j) {
                        final AdjustItem adjustItem = items.get(j);
                        if (!adjustItem.isUnchanged(editState)) {
                            final int type = adjustItem.type;
                            if (type == 5) {
                                Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u7f16\u8f91\u9875_\u4fdd\u5b58Motion", "1.8");
                            }
                            else if (type == 6) {
                                Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u7f16\u8f91\u9875_\u4fdd\u5b58Dispersion", "1.8");
                            }
                            else if (type == 7) {
                                Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u7f16\u8f91\u9875_\u4fdd\u5b58HSL", "1.8");
                            }
                            else if (type == 8) {
                                Analytics.logEventWithVersion("\u76f8\u518c_\u56fe\u7247_\u7f16\u8f91\u9875_\u4fdd\u5b58\u767d\u5e73\u8861", "1.8");
                            }
                        }
                    }
                }
                if (editState != null) {
                    editState.reported = false;
                }
                final RelativeLayout root = editActivity.binding.root;
                final ExportStartListener exportStartListener = new ExportStartListener(editActivity);
                final PreferenceStore prefs = PopAdManager.prefs;
                final ConfigManager instance = ConfigManager.getInstance();
                Config config;
                // The config is read under the ConfigManager lock, and fetchRemoteConfig is called
                // first when none is cached. It may still be null afterwards, and the next line
                // then treats the switch as on.
                synchronized (instance) {
                    if (instance.config == null) {
                        instance.fetchRemoteConfig();
                    }
                    config = instance.config;
                }
                final boolean adSwitchOn = config == null || config.isEditExportAdSwitch();
                // The ad path runs only when ads are not removed and the switch allows it; every
                // other branch calls onResult(FALSE) straight away.
                if (!FirebaseEventLogger.isAdRemoved() && adSwitchOn) {
                    final PreferenceStore prefs2 = PopAdManager.prefs;
                    // Export counter cycles through 0..3; the pop-up is offered when it reaches 2
                    final int popTimes = (prefs2.store.getInt("EDIT_EXPORT_POP_TIMES_KEY", 0) + 1) % 4;
                    // The stored counter advances on every eligible save: 0 becomes 1, then 2, 3,
                    // 0 and so on. A stored 1 becomes 2 and reaches the pop-up branch, while a
                    // stored 3 wraps to 0 and does not.
                    prefs2.store.putInt("EDIT_EXPORT_POP_TIMES_KEY", popTimes);
                    if (popTimes == 2) {
                        // Without a root view the ad is skipped and the listener gets FALSE.
                        if (root == null) {
                            exportStartListener.onResult(Boolean.FALSE);
                        }
                        else {
                            // The check time is rewritten on each pass. The daily count is reset
                            // to 0 first when TimeUtils.isSameDay says the last check was on
                            // another day.
                            final long lastCheckTime = prefs2.store.getLong("lastCheckPopTime", 0L);
                            final long currentTimeMillis = System.currentTimeMillis();
                            final boolean sameDay = TimeUtils.isSameDay(lastCheckTime, currentTimeMillis);
                            prefs2.store.putLong("lastCheckPopTime", currentTimeMillis);
                            if (!sameDay) {
                                prefs2.store.putInt("TOTAL_POP_TIMES_PER_DAY", 0);
                            }
                            final int popsToday = prefs2.store.getInt("TOTAL_POP_TIMES_PER_DAY", 0);
                            if (popsToday < Integer.MAX_VALUE) {
                                // showPopAd receives the root view, the listener and the day's
                                // count.
                                PopAdManager.showPopAd(root, exportStartListener, popsToday);
                            }
                            else {
                                exportStartListener.onResult(Boolean.FALSE);
                            }
                        }
                    }
                    else {
                        exportStartListener.onResult(Boolean.FALSE);
                    }
                }
                else {
                    exportStartListener.onResult(Boolean.FALSE);
                }
                return;
            }
            case 3: {
                final SettingWatermarkActivity settingWatermarkActivity = (SettingWatermarkActivity)this.target;
                final SettingBottomPopLayout popLayout = settingWatermarkActivity.viewBinding.bottomPopLayout;
                // Sets the pop-up title from a string resource. The choices come from
                // ItemSource.textColorItems, and the preselected one from the saved
                // SP_KEY_WM_TEXT_COLOR, which defaults to #ffffff when unset.
                popLayout.setTitleString(settingWatermarkActivity.getString(2131756354));
                final List colors = ItemSource.textColorItems();
                popLayout.setItemsAndSelected(colors, AppContext.findSource(CameraSettings.getString("SP_KEY_WM_TEXT_COLOR", "#ffffff"), colors));
                // TextColorCallback gets both the activity and the layout so it can handle a pick.
                popLayout.setSelectCallback(new TextColorCallback(settingWatermarkActivity, popLayout));
                popLayout.show();
                return;
            }
            case 4: {
                final FastBurstLayout fastBurstLayout = (FastBurstLayout)this.target;
                // The timer index is the clicked view's position in tvTimerList; a view missing
                // from that list gives -1. scheduleAutoHide is called after every choice.
                fastBurstLayout.setFBTimer(fastBurstLayout.tvTimerList.indexOf(view));
                fastBurstLayout.scheduleAutoHide();
                return;
            }
            case 5: {
                // The clicked view is forwarded unchanged to the top bar's onGridModeClick.
                final LinkedHashMap photoSizeIcons = TopBarMenuLayout.photoSizeIcons;
                ((TopBarMenuLayout)this.target).onGridModeClick(view);
                return;
            }
            case 6: {
                // The clicked view is forwarded unchanged to the short-video layout's
                // onClickShortVideo.
                final int defaultIndex = ShortVideoLayout.DEFAULT_INDEX;
                ((ShortVideoLayout)this.target).onClickShortVideo(view);
                return;
            }
            case 7: {
                final int defaultValue = UninstallActivity.DEFAULT_STATE;
                final UninstallActivity uninstallActivity = (UninstallActivity)this.target;
                // Nothing happens unless CpuInfoUtil.isDebounceElapsed returns true. The dialog is
                // shown first and gets its ItemHolder only after show() returns.
                if (CpuInfoUtil.isDebounceElapsed()) {
                    CpuInfoUtil.logMessage("\u9632\u5378\u8f7d\u9875\u9762_\u5378\u8f7d");
                    final ImageChoiceDialog dialog = new ImageChoiceDialog(uninstallActivity);
                    dialog.show();
                    dialog.holder = new ItemHolder(uninstallActivity);
                }
                return;
            }
            // Moves input focus to the uninstall dialog's text field.
            case 8: {
                ((UninstallInputDialog)this.target).editText.requestFocus();
                return;
            }
            default: {
                final ProModeMenuDialog dialog = (ProModeMenuDialog)this.target;
                // The result listener is called with null before the dialog is dismissed; with no
                // listener, the dialog is only dismissed.
                final CompletionCallback callback = dialog.resultListener;
                if (callback != null) {
                    callback.onCompleted(null);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
