/*
 * Plays one media file as preview audio: open builds an AudioMixer holding that file from time
 * zero, prepare and read pass through to it, and release frees it.
 */
package app.videoedit;

import app.preview.PreviewController;
import audio.AudioConfig;
import app.media.metadata.MediaMetadata;
import com.prilaren.vavcomposition.audio.AudioMixer;

public final class EditVideoAudioSource implements PreviewController.AudioSource {
    public final MediaMetadata metadata;
    public AudioMixer mixer;

    public EditVideoAudioSource(MediaMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public void release() {
        if (mixer != null) {
            mixer.release();
            // Nulling the mixer makes isInitialized report false again and a repeated release a
            // no-op; prepare and read need a fresh open after it.
            mixer = null;
        }
    }

    @Override
    public boolean isInitialized() {
        return mixer != null;
    }

    @Override
    public AudioConfig open() {
        mixer = new AudioMixer();
        mixer.addSound(0L, metadata.filePath, metadata.durationS);
        return AudioMixer.format;
    }

    @Override
    public void prepare(long pos) {
        mixer.preparePlay(pos);
    }

    @Override
    public void read(byte[][] out, long pos) {
        out[0] = mixer.readFrame(pos);
    }
}
