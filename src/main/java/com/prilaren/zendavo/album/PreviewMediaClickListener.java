/*
 * Handles a click on a preview page. Gated by the activity's canClickMedia flag and a 200 ms keyed
 * throttle, it clears that flag and computes the crop rectangle for the current media inside
 * cropContainer. From that it derives a scale and a vertical offset; for a video it then starts a
 * background VideoLoadTask on the activity's video preview view, with a PreviewLoadCallback that
 * carries the scale and offset.
 */
package com.prilaren.zendavo.album;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import album.MediaItem;

import app.album.handlers.PreviewLoadCallback;
import app.album.handlers.VideoLoadTask;
import app.analytics.ClickThrottle;
import app.analytics.ScreenUtil;
import app.analytics.ThreadUtils;
import app.media.MathUtils;
import app.analytics.Analytics;

/**
 * 相册预览中，图片的点击处理器
 */
public final class PreviewMediaClickListener implements View.OnClickListener {
    public final AlbumPreviewAdapter.PreviewViewHolder holder;

    public PreviewMediaClickListener(AlbumPreviewAdapter.PreviewViewHolder holder, int position, MediaItem media) {
        this.holder = holder;

    }

    @Override
    public void onClick(View view) {
        AlbumPreviewActivity activity = ((AlbumPreviewActivityRef) holder.adapter.callback).activity;
        //点击后防抖200毫秒
        if (!activity.canClickMedia || ClickThrottle.isKeyThrottled("onClickMedia", 200L)) {
            return;
        }
        // Cleared before any work so later clicks are rejected; nothing in this listener sets it
        // back to true.
        activity.canClickMedia = false;
        Rect rect = MathUtils.cropRect(activity.binding.cropContainer.getWidth(), activity.binding.cropContainer.getHeight(), activity.currentMedia.getAspectRatio());
        Rect displayRect = new Rect(rect);
        displayRect.offset(0, (int) activity.binding.cropContainer.getY()); //裁剪框在满屏。触控容器中的位置
        // Example: a crop 540 px wide on a 1080 px wide screen gives a scale of 0.5.
        float scale = displayRect.width() * 1f / ScreenUtil.getScreenWidth();
        int moveY = displayRect.centerY();
        float trgetY = activity.binding.previewArea.getY();
        // Moves the crop centre to the middle of the span from previewArea's top to the screen
        // bottom; e.g. previewArea y 200, screen height 2000 and centre 700 give 200 + 900 − 700 =
        // 400.
        int translateY = (int) (trgetY + (ScreenUtil.getScreenHeight() - activity.binding.previewArea.getY()) / 2 - moveY);
        Log.d("AlbumPreviewActivity", "onClickMedia: scale" + scale);
        // 点击视频时开始播放预览
        if (activity.currentIsVideo) {
            Analytics.logEvent("相册_视频_进入预览", "1.4");
            activity.playingVideoView = activity.binding.videoPreviewView;
            // 处理视频加载成功的回调
            PreviewLoadCallback callback = new PreviewLoadCallback(activity, scale, translateY);
            activity.playingVideoView.previewLoadCallback = callback;
            activity.playingVideoView.displayingImage = false;
            String path = activity.currentMedia.path;
            // The callback and displayingImage are set before the reset and the background load,
            // so the load result reaches this callback.
            activity.playingVideoView.reset();
            ThreadUtils.runBackground(new VideoLoadTask(activity.playingVideoView, path));
        }
    }
}
