/*
 * Video renderer whose adjustTime mirrors a time from the end: with durationUs 10000000, 2500000
 * becomes 7500000.
 */
package app.media2;

import app.media.metadata.MediaMetadata;

public final class ReverseTimeMapper extends VideoRenderer {
    public final long durationUs;

    public ReverseTimeMapper(MediaMetadata source) {
        super(source);
        durationUs = source.durationS;
    }

    @Override
    public final long adjustTime(long timeUs) {
        return durationUs - timeUs;
    }
}
