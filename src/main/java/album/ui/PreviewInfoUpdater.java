/*
 * Fills the video details panel of the preview screen on the UI thread. It hides the photo panel
 * and writes duration, size, title, path, date and format, unless the user has already moved to a
 * different item.
 */
package album.ui;

import android.view.View;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

import app.media2.MediaItem;

import app.camera.util.CommonUtil;

public final class PreviewInfoUpdater implements Runnable {

    public final AlbumPreviewActivity activity;

    public final MediaItem item;

    public final int width, height;

    public final String titleText, pathText, dateText, formatText;

    public PreviewInfoUpdater(AlbumPreviewActivity activity, MediaItem mediaItem,
                              int widthEffective, int heightEffective, String titleText, String pathText, String dateText, String formatText) {
        this.activity = activity;
        this.item = mediaItem;
        this.width = widthEffective;
        this.height = heightEffective;
        this.titleText = titleText;
        this.pathText = pathText;
        this.dateText = dateText;
        this.formatText = formatText;
    }

    @Override
    public void run() {
        if (item != activity.currentMedia) {
            return;
        }

        activity.binding.videoInfoLayout.setVisibility(View.VISIBLE);
        activity.binding.photoInfoLayout.setVisibility(View.GONE);
        // Duration is stored in milliseconds and divided by 1000 before formatting; e.g. 125,000
        // ms is passed as 125.
        final String durationStr = CommonUtil.formatDuration(activity.currentMedia.duration / 1000);
        activity.binding.durationText.setText(durationStr);

        // Shown as width*height with no unit, e.g. "1920*1080", unlike the photo panel, which adds
        // "px".
        activity.binding.videoSizeText.setText(width + "*" + height);
        activity.binding.titleText.setText(titleText);
        activity.binding.pathText.setText(pathText);
        activity.binding.dateText.setText(dateText);
        activity.binding.formatText.setText(formatText);
    }
}
