/*
 * A single callback whose meaning depends on type. Type 0 handles a delete result in the preview
 * screen. Type 1 passes a bitmap to the video editor's UI thread. Any other type applies a chosen
 * grid mode to the top bar menu. In each branch, target and result must have the classes that
 * branch casts to.
 */
package app.album.handlers;

import android.app.Activity;
import android.graphics.Bitmap;

import app.task.DeferredActionTask;
import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.media2.MediaItem;
import app.analytics.ThreadUtils;
import app.analytics.Analytics;

import java.util.Objects;

public final class ResultCallback implements camera.gesture.ResultCallback {
    public final int type;
    public final Object target;

    public ResultCallback(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(final Object result) {
        switch (type) {
            case 0:
                AlbumPreviewActivity activity = (AlbumPreviewActivity) target;
                final Integer code = (Integer) result;
                // -1 is the success code; any other code leaves the list untouched.
                if (code == -1) {
                    // The item is captured before removeCurrentItem, so the background task still
                    // gets the deleted item after the current one moves on.
                    final MediaItem item = activity.currentMedia;
                    activity.mediaList.remove(item);
                    activity.adapter.notifyDataSetChanged();
                    activity.removeCurrentItem();
                    if (activity.isVideo) {
                        Analytics.logEvent("相册_视频详情_成功删除", "1.4");
                    } else {
                        Analytics.logEvent("相册_图片详情_成功删除", "1.4");
                    }
                    // HdrDispatchTask type 3 receives the activity and the removed item and runs
                    // off the main thread.
                    ThreadUtils.executeOnBackground(new app.clicks.HdrDispatchTask(3, activity, item));
                }
                return;
            case 1:
                Activity activity2 = (EditVideoActivity) target;
                final Bitmap bitmap = (Bitmap) result;
                // The bitmap is only handed over here; the DeferredActionTask of type 3 runs on
                // the editor's UI thread.
                activity2.runOnUiThread(new DeferredActionTask(3, activity2, bitmap));
                return;
            default:
                final TopBarMenuLayout layout = (TopBarMenuLayout) target;
                final Integer index = (Integer) result;
                // Objects.equals skips reselecting the grid mode already selected and tolerates a
                // null selection; nothing happens when the adapter is null.
                if (layout.gridModeAdapter != null && !Objects.equals(index, layout.gridModeAdapter.selected)) {
                    layout.gridModeAdapter.select(index, true);
                }
                return;
        }
    }
}
