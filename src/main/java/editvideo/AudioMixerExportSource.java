/*
 * Feeds one media file's audio to a PreviewController through an AudioMixer. getFormat creates the
 * mixer and must run before seek or read, which use it unchecked. release frees the mixer, and
 * isInitialized reports whether one exists.
 */
package editvideo;

import com.prilaren.vavcomposition.audio.AudioMixer;

import audio.AudioConfig;
import app.media.metadata.MediaMetadata;
import app.preview.PreviewController;

public final class AudioMixerExportSource implements PreviewController.AudioSource {

    public final MediaMetadata source;
    public AudioMixer mixer;

    public AudioMixerExportSource(MediaMetadata source) {
        this.source = source;
    }

    @Override
    public boolean isInitialized() {
        return mixer != null;
    }

    @Override
    public void release() {
        AudioMixer mm = mixer;
        if (mm != null) {
            mm.release();
            mixer = null;
        }
    }

    @Override
    public AudioConfig getFormat() {
        // Each call builds a new mixer with the source file added at time 0 for its duration; the
        // returned format is the mixer class's static one.
        mixer = new AudioMixer();
        mixer.addSound(0L, source.filePath, source.durationS);
        return AudioMixer.format;
    }

    @Override
    public void seek(long timeUs) {
        mixer.preparePlay(timeUs);
    }

    @Override
    public void read(byte[][] pcms, long length) {
        // Only the first slot of pcms is filled, with the mixer's output for the requested length.
        pcms[0] = mixer.readFrame(length);
    }
}
