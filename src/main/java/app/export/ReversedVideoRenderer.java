/*
 * Renders a video in reverse by mirroring each target time within the source duration.
 */
package app.export;

import app.media.metadata.MediaMetadata;

public final class ReversedVideoRenderer extends VideoRenderer {
    private final long sourceDurationUs;

    public ReversedVideoRenderer(MediaMetadata mmd) {
        super(mmd);
        sourceDurationUs = mmd.durationS;
    }
    
    @Override
    public final long toSourceTime(long targetTimeUs) {
        // With a duration of 10_000_000, target 2_000_000 maps to source time 8_000_000.
        return sourceDurationUs - targetTimeUs;
    }
}
