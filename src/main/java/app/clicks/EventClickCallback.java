/*
 * Handles a result value by mode, acting on the target it was built with. Mode 0 selects a
 * position in the HDR preview. Mode 1 ends an album multi-select by removing the chosen items and
 * handing them to a background task. Any other mode handles a tap on an edit adjustment item. The
 * target is cast to the activity or panel that mode expects, so a target that does not match its
 * mode throws ClassCastException.
 */
package app.clicks;

import android.view.KeyEvent;

import app.analytics.Analytics;
import app.camera.support.ThreadUtil;
import app.media2.MediaItem;
import app.ui.adjust.AdjustItem;
import album.ui.AlbumDeferredAction;
import album.ui.AlbumGridAdapter;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.album.AlbumActivity;
import com.prilaren.zendavo.edit.EditEvent;
import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;
import edit.adjust.AdjustRanges;
import edit.adjust.AdjustSession;
import camera.gesture.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class EventClickCallback implements ResultCallback {
    public final int mode;
    public final KeyEvent.Callback target;

    public EventClickCallback(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onResult(Object value) {
        switch (mode) {
            case 0:
                // value must be a non-null Integer, because unboxing null throws.
                int position = ((Integer) value).intValue();
                LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
                ((HDRPreviewActivity) target).selectPosition(position);
                break;
            case 1:
                Integer which = (Integer) value;
                int position2 = AlbumActivity.MODE_NORMAL;
                AlbumActivity activity = (AlbumActivity) target;
                // Any value but -2 goes ahead. With -2, the selection and the album state are left
                // as they were.
                if (which.intValue() != -2) {
                    AlbumGridAdapter adapter = activity.adapter;
                    adapter.selectionDisabled = false;

                    // Positions outside mediaItems, or a null mediaItems, are skipped so stale selections
                    // cannot throw.
                    List selected = adapter.selectedPositions;
                    // Positions are turned into items here, before clearSelection below, and this
                    // item list is what the background task receives.
                    LinkedList selectedItems = new LinkedList<>();
                    for (Integer idx : (List<Integer>) selected) {
                        int i = idx;
                        ArrayList items = adapter.mediaItems;
                        if (items != null && i < items.size() && i >= 0) {
                            selectedItems.add(adapter.mediaItems.get(i));
                        }
                    }

                    // Each gathered item is also dropped from the activity's own selectedItems
                    // before the bottom bar is updated.
                    for (MediaItem item : (LinkedList<MediaItem>) selectedItems) {
                        activity.selectedItems.remove(item);
                    }

                    activity.setMultiSelectMode(false);
                    adapter.clearSelection();
                    adapter.notifyDataSetChanged();
                    activity.updateBottomBar();
                    // The items go to AlbumDeferredAction with code 0 on a background thread,
                    // after the UI has already left multi-select mode.
                    Runnable deletionTask = new AlbumDeferredAction(activity, selectedItems, 0);
                    ThreadUtil.runInBackground(deletionTask);
                    Analytics.logEvent("相册_多选_成功删除", "1.4");
                }
                break;
            default:
                AdjustItem item = (AdjustItem) value;
                EditPageBottomPanel panel = (EditPageBottomPanel) target;
                AdjustSession service = panel.editService;
                // While the session is logged, the tap is ignored.
                if (!service.logged) {
                    // Tapping the item that is already current clears it to null, so a second tap
                    // acts as a toggle.
                    if (item == service.currentItem) {
                        service.setCurrentItem(null);
                    } else {
                        // Only types 0, 1, 2, 5, 6, 7 and 8 log an analytics event. Other types
                        // and null log nothing.
                        if (item != null) {
                            int type = item.type;
                            if (type == 0) {
                                Analytics.logEvent("相册_图片_编辑页_点击裁剪", "1.8");
                            } else if (type == 1) {
                                Analytics.logEvent("相册_图片_编辑页_点击Lightness", "1.8");
                            } else if (type == 2) {
                                Analytics.logEvent("相册_图片_编辑页_点击Colour", "1.8");
                            } else if (type == 5) {
                                Analytics.logEvent("相册_图片_编辑页_点击Motion", "1.8");
                            } else if (type == 6) {
                                Analytics.logEvent("相册_图片_编辑页_点击Dispersion", "1.8");
                            } else if (type == 7) {
                                Analytics.logEvent("相册_图片_编辑页_点击HSL", "1.8");
                            } else if (type == 8) {
                                Analytics.logEvent("相册_图片_编辑页_点击白平衡", "1.8");
                            }
                        }
                        // A type 0 item never becomes the current item. Instead it posts the crop
                        // click event on the default EventBus.
                        if (item != null && item.type == 0) {
                            LinkedHashMap defaults = AdjustRanges.defaults;
                            org.greenrobot.eventbus.EventBus.getDefault().post(EditEvent.EVENT_CROP_CLICK);
                        } else {
                            // Any other item, or null, becomes current. A range-type item also
                            // pushes its values into the panel state.
                            service.setCurrentItem(item);
                            if (item != null && item.isRangeType()) {
                                panel.panelState.setItems(item.values);
                            }
                            return;
                        }
                    }
                }
                break;
        }
    }
}
