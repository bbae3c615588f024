/*
 * Handles taps on an album cell by preparing the opening transition into the preview. The tap goes
 * through only while the activity's allowPreview flag is set and the tap is not a rapid repeat
 * within 200 under the "onClickMedia" key. The flag is then cleared, so later taps are refused.
 * The handler fits the current media's aspect ratio into the view pager and turns that rect into a
 * scale against the screen width and a vertical offset. For a video it hands both to the video
 * preview view, pauses that view and loads the file path on a background thread.
 */
package com.prilaren.zendavo.album;

import album.ui.VideoReadyCallback;
import album.ui.VideoLoadTask;

import app.analytics.Analytics;
import app.gif.PreviewLayoutUtils;
import app.media2.MediaItem;

import app.camera.support.ClickThrottle;
import app.camera.support.DisplayUtil;
import app.camera.support.ThreadUtil;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

public final class MediaClickListener implements View.OnClickListener {

    public final AlbumMediaAdapter.MediaViewHolder host;

    public MediaClickListener(AlbumMediaAdapter.MediaViewHolder host, int index, MediaItem bean) {

        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The activity is reached through the holder's owning adapter, and the media used below is
        // activity.currentMedia, not the item bound to this cell.
        AlbumPreviewActivity activity = host.getOwnerAdapter().activity;

        if (activity.allowPreview && !ClickThrottle.isRapidClickForKey(200, "onClickMedia")) {
            activity.allowPreview = false;

            int width = activity.binding.viewPager.getWidth();
            int height = activity.binding.viewPager.getHeight();
            Rect imageRect = PreviewLayoutUtils.fitRect(activity.currentMedia.getAspectRatio(), width, height);
            Rect contentRect = new Rect(imageRect);
            // The fitted rect is relative to the pager, so it is shifted by the pager's Y to get
            // screen-space coordinates.
            contentRect.offset(0, (int) activity.binding.viewPager.getY());
            // Example: a 540 px wide content rect on a 1080 px screen gives screenRate 0.5.
            float screenRate = contentRect.width() * 1f / DisplayUtil.getScreenWidth();
            // Offset from the content centre to the middle of the area between rlContent's top and
            // the screen bottom; e.g. screen height 2000, rlContent Y 200, centerY 900 gives
            // 1800/2 + 200 - 900 = 200.
            int dy = (int) ((DisplayUtil.getScreenHeight() - activity.binding.rlContent.getY()) / 2f + activity.binding.rlContent.getY() - contentRect.centerY());
            Log.d("AlbumPreviewActivity", "onClickMedia: scale" + screenRate);
            if (activity.isVideo) {
                Analytics.logEvent("相册_视频_进入预览", "1.4");
                VideoPreviewViewNew videoPreviewViewNew = activity.binding.videoPreviewView;
                activity.previewView = videoPreviewViewNew;
                MediaItem cameraMediaBean = activity.currentMedia;
                videoPreviewViewNew.transitionCallback = new VideoReadyCallback(activity, screenRate, dy);
                // With playing false, the view's resume does nothing until playing is set to true
                // again.
                videoPreviewViewNew.playing = false;

                String path = cameraMediaBean.path;
                videoPreviewViewNew.pause();
                // The video at this path is loaded by VideoLoadTask off the UI thread; pause runs
                // first, so any running renderer has stopped and saved its position.
                ThreadUtil.runInBackground(new VideoLoadTask(videoPreviewViewNew, path));

            }

        }
    }
}
