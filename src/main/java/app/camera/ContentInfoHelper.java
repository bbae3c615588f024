/*
 * Static wrappers that stamp a fixed player version string onto a playback-metrics builder and
 * create a content-info builder from a clip and source.
 */
package app.camera;

import android.content.ClipData;
import android.media.metrics.PlaybackMetrics;
import android.view.ContentInfo;

public final class ContentInfoHelper {
    /**
     * Returns the builder so calls can be chained.
     */
    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.2.0-alpha01");
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
