/*
 * Handles the result of a delete request on the preview screen. Only RESULT_OK takes effect: the
 * current item is dropped from the list and the pager, an analytics event is sent by media type,
 * and a background task of kind 3 receives the item.
 */
package album.ui;

import app.clicks.HdrDispatchTask;

import app.analytics.Analytics;

import app.camera.support.ThreadUtil;

import app.media2.MediaItem;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

public final class DeleteResultCallback implements ResultCallback {

    public final AlbumPreviewActivity activity;

    public DeleteResultCallback(AlbumPreviewActivity albumPreviewActivity) {
        this.activity = albumPreviewActivity;
    }

    @Override
    public void onResult(Object o) {
        Integer result = (Integer) o;
        // -1 is Activity.RESULT_OK
        if (result.intValue() == -1) {
            // The item is read once, so the same object is removed from the list and handed to the
            // background task.
            final MediaItem item = activity.currentMedia;
            activity.mediaList.remove(item);
            activity.adapter.notifyDataSetChanged();

            activity.removeCurrentItem();

            if (activity.isVideo) {
                Analytics.sendEvent("相册_视频详情_成功删除", "1.4");
            } else {
                Analytics.sendEvent("相册_图片详情_成功删除", "1.4");
            }

            ThreadUtil.runInBackground(new HdrDispatchTask(3, activity, item));
        }
    }

}
