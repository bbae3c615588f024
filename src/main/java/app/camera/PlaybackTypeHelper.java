/*
 * Static wrappers that set the playback type on a playback-metrics builder and set a track-change
 * builder's track state to 0.
 */
package app.camera;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class PlaybackTypeHelper {
    public static void setPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
        builder.setPlaybackType(playbackType);
    }

    public static void resetTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }
}
