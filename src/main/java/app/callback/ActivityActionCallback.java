/*
 * Routes one result callback to one of four screens, chosen by caseId: 0 toggles the main camera's
 * low-battery indicator, 1 applies a picked video format in settings, 2 finishes a multi-select
 * album deletion, and any other value stores a watermark date format. The activity given to the
 * constructor must be the type the chosen case casts to, and p1 must be the type that case
 * expects, or the casts throw ClassCastException. Besides that activity, each case touches shared
 * singletons such as CameraSettings, LowBatteryMonitor and FunctionModeManager.
 */
package app.callback;

import android.view.View;
import app.media2.MediaItem;
import app.analytics.Analytics;
import app.callbacks.BaseActivity;
import battery.LowBatteryMonitor;
import app.billing.CameraSettings;
import app.billing.FunctionModeManager;
import camera.gesture.ResultCallback;
import app.data.Request2;
import timelapse.TimeLapseController;
import app.analytics.ThreadUtils;
import app.analytics.ViewUtils;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import album.ui.AlbumGridAdapter;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class ActivityActionCallback implements ResultCallback {
    public final android.app.Activity activity;
    public final int caseId;

    public ActivityActionCallback(android.app.Activity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object p1) {
        switch (this.caseId) {
            case 0:
                MainActivity mainActivity = (MainActivity)this.activity;
                boolean enabled = (Boolean)p1;
                int count = MainActivity.instanceCount;
                boolean show = false;
                // The indicator shows only when all of these hold: p1 is true, the monitor isn't
                // paused, the mode is panorama, video or timelapse, and either the camera or the
                // timelapse controller is recording. For example, p1 true in video mode while not
                // recording leaves show false, so the view is hidden.
                if(enabled) {
                    LowBatteryMonitor monitor = LowBatteryMonitor.instance;
                    if(!monitor.paused) {
                        LinkedHashMap modes = FunctionModeManager.functionNames;
                        FunctionModeManager modeManager = FunctionModeManager.Holder.INSTANCE;
                        boolean inMode = (modeManager.isPanoramaMode() || modeManager.isVideoOrOther() || modeManager.isTimelapseMode())
                                && (mainActivity.cameraController.isRecording() || TimeLapseController.Holder.INSTANCE.isRecording());
                        if(inMode) {
                            // monitor.started makes the analytics event fire only the first time
                            // the indicator would show; later results still show it without
                            // logging.
                            if(!monitor.started) {
                                Analytics.logEvent("低电量阈值_显示_仅计算单次", "1.6");
                                monitor.started = true;
                            }

                            show = true;
                        }
                    }
                }

                // Runs on every result, so a false outcome also hides an indicator shown earlier.
                ViewUtils.setVisibleOrGone(show, mainActivity.layoutBinding.lowBatteryView);
                break;
            case 1:
                SettingActivity settingActivity = (SettingActivity)this.activity;
                Request2 formatItem = (Request2)p1;
                // The picker is hidden but keeps its layout space.
                settingActivity.binding.videoFormatPicker.setVisibility(View.INVISIBLE);
                // The stored setting takes formatItem.code while the row text shows
                // formatItem.value.
                CameraSettings.getInstance().setVideoFormat(formatItem.code);
                settingActivity.binding.videoFormatItem.setDesc(formatItem.value);
                Analytics.logEvent("设置页_video_format_有修改退出", "1.6");
                break;
            case 2:
                AlbumActivity albumActivity = (AlbumActivity)this.activity;
                Integer result = (Integer)p1;
                // Any result other than -2 goes on with the deletion; -2 leaves the selection and
                // the list untouched.
                if(result.intValue() != -2) {
                    AlbumGridAdapter albumAdapter = albumActivity.adapter;
                    albumAdapter.selectionDisabled = false;
                    List selectedPositions = albumAdapter.selectedPositions;
                    LinkedList<MediaItem> deletedItems = new LinkedList<>();
                    // Positions are resolved against mediaItems before anything is removed. Positions
                    // that are out of range, or met while mediaItems is null, are skipped silently.
                    for(Integer selected : (List<Integer>)selectedPositions) {
                        int position = selected;
                        List<MediaItem> items = albumAdapter.mediaItems;
                        // Example: with three items, selected positions [0, 5] collect only the
                        // item at position 0.
                        boolean inRange = items != null && position < items.size() && position >= 0;
                        if(inRange) {
                            deletedItems.add(albumAdapter.mediaItems.get(position));
                        }
                    }

                    // Removal from selectedItems is by item, so index shifts during removal don't
                    // matter.
                    for(MediaItem deleted : deletedItems) {
                        albumActivity.selectedItems.remove(deleted);
                    }

                    // The screen leaves multi-select mode and the adapter is cleared and redrawn
                    // before the background action starts; that action is handed the deletedItems
                    // list built above rather than the adapter's selection.
                    albumActivity.setMultiSelectMode(false);
                    albumActivity.adapter.clearSelection();
                    albumActivity.adapter.notifyDataSetChanged();
                    albumActivity.updateBottomBar();
                    ThreadUtils.executeOnBackground(new album.ui.AlbumDeferredAction(albumActivity, deletedItems, 0));
                    Analytics.logEvent("相册_多选_成功删除", "1.4");
                }

                break;
            default:
                SettingWatermarkActivity settingWatermarkActivity = (SettingWatermarkActivity)this.activity;
                Request2 dateItem = (Request2)p1;
                // The item's name, not its code or value, is stored under the watermark
                // date-format key, and refreshWatermarkDesc runs afterwards so the description
                // reflects the stored value.
                CameraSettings.putSetting("SP_KEY_WM_DATE_FORMAT", dateItem.name);
                settingWatermarkActivity.refreshWatermarkDesc();
                break;
        }
    }
}
