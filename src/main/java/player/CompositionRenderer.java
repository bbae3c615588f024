/*
 * Preview controller whose video and audio sources are both built from one MediaMetadata; the
 * first super argument is null.
 */
package player;

import app.preview.PreviewController;
import app.media.metadata.MediaMetadata;

public final class CompositionRenderer extends PreviewController {
    public final MediaMetadata sourceConfig;

    public CompositionRenderer(MediaMetadata config, Runnable onReady) {
        super(null, new VideoPreviewRenderer(config, onReady),
                new AudioRenderer(config));
        sourceConfig = config;
    }
}
