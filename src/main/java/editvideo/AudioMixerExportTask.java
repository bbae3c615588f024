/*
 * A PreviewController that drives the given renderer with audio from one file's mixer, passing
 * null as its first argument.
 */
package editvideo;

import app.media.metadata.MediaMetadata;
import app.preview.PreviewController;

public final class AudioMixerExportTask extends PreviewController {

    public AudioMixerExportTask(VideoRenderer renderer, MediaMetadata source) {
        super(null, renderer, new AudioMixerExportSource(source));
    }
}
