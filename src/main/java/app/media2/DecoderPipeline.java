/*
 * Builds a two-stage decoder chain for one asset, a ReverseTimeMapper followed by a
 * MediaSourceStage, both over the same metadata.
 */
package app.media2;

import app.media.metadata.MediaMetadata;

public final class DecoderPipeline extends DecoderChain {

    public DecoderPipeline(MediaMetadata asset) {
        setStages(new ReverseTimeMapper(asset), new MediaSourceStage(asset));
    }
}
