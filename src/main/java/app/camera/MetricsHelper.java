/*
 * Static wrappers that set a track's language on a track-change metrics builder and the stream
 * source on a playback-metrics builder, passing values through unchanged.
 */
package app.camera;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class MetricsHelper {
    public static void setTrackLanguage(TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }

    public static void setStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }
}
