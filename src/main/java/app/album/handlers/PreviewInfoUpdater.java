/*
 * Fills the video info panel of the preview screen on the UI thread with text prepared in the
 * background, hiding the photo panel. It does nothing if the shown item has changed since the
 * values were gathered.
 */
package app.album.handlers;

import android.view.View;

import com.prilaren.zendavo.album.AlbumPreviewActivity;

import album.MediaItem;
import app.analytics.Analytics;

public final class PreviewInfoUpdater implements Runnable {
    public final int width;
    public final int height;
    public final String frameRateText;
    public final String durationText;
    public final String codecText;
    public final String bitrateText;
    public final AlbumPreviewActivity activity;
    public final MediaItem item;

    public PreviewInfoUpdater(final AlbumPreviewActivity activity, final MediaItem item, final int width, final int height, final String durationText, final String codecText, final String bitrateText, final String frameRateText) {
        this.activity = activity;
        this.item = item;
        this.width = width;
        this.height = height;
        this.durationText = durationText;
        this.frameRateText = frameRateText;
        this.bitrateText = bitrateText;
        this.codecText = codecText;
    }

    @Override
    public final void run() {
        // Reference check against the item now shown, so a late result for an earlier page cannot
        // overwrite the panel.
        if (item != activity.currentItem) {
            return;
        }
        activity.binding.videoInfoLayout.setVisibility(View.VISIBLE);
        activity.binding.photoInfoLayout.setVisibility(View.GONE);
        // Duration is read from the current item at run time, not passed in. Milliseconds are cut
        // to whole seconds before formatting, so 65999 ms becomes 65.
        final String durationStr = Analytics.formatDuration(activity.currentItem.duration / 1000L);
        activity.binding.tvDuration.setText(durationStr);
        // Resolution is written as width*height with no unit, unlike the px suffix on the photo
        // panel; the remaining strings are set on their views as given.
        activity.binding.tvVideoResolution.setText(width + "*" + height);
        activity.binding.tvVideoSize.setText(durationText);
        activity.binding.tvVideoFormat.setText(codecText);
        activity.binding.tvBitrate.setText(bitrateText);
        activity.binding.tvFrameRate.setText(frameRateText);
    }
}
