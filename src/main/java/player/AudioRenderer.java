/*
 * Feeds audio to the preview controller through an AudioMixer that holds the single media file
 * starting at time zero. getFormat creates that mixer, so it must run before seek or read. Until
 * then isInitialized reports false, and release returns the renderer to that state.
 */
package player;

import com.prilaren.vavcomposition.audio.AudioMixer;

import app.preview.PreviewController;
import app.media.metadata.MediaMetadata;
import audio.AudioConfig;

public final class AudioRenderer implements PreviewController.AudioSource {
    public final MediaMetadata config;
    public AudioMixer mixer;

    public AudioRenderer(MediaMetadata config) {
        this.config = config;
    }

    @Override
    public final boolean isInitialized() {
        return mixer != null;
    }

    @Override
    public final void seek(long positionUs) {
        mixer.preparePlay(positionUs);
    }

    @Override
    public final void read(byte[][] output, long demandUs) {
        // Each read delivers one mixed frame for the requested time in output[0].
        output[0] = mixer.readFrame(demandUs);
    }

    @Override
    public final AudioConfig getFormat() {
        mixer = new AudioMixer();
        mixer.addSound(0L, config.filePath, config.durationS);
        return AudioMixer.format;
    }

    @Override
    public final void release() {
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
    }
}
