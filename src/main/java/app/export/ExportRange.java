package app.export;

import com.prilaren.vavcomposition.audio.AudioMixer;

import java.nio.ByteBuffer;

import app.media.metadata.MediaMetadata;
import audio.AudioConfig;

/**
 * The audio of a clip from startUs for durationUs, mixed by AudioMixer, as the exporter's audio
 * input. Export time 0 reads the clip at startUs.
 */
public final class ExportRange implements FrameSource {
    public final MediaMetadata clip;
    public final long startUs;
    public final long durationUs;
    public AudioMixer mixer;

    public ExportRange(MediaMetadata clip, long startUs, long durationUs) {
        this.clip = clip;
        this.startUs = startUs;
        this.durationUs = durationUs;
    }

    @Override
    public AudioConfig nextFrame() {
        mixer = new AudioMixer();
        mixer.addSound(0L, clip.filePath, startUs + durationUs);
        mixer.preparePlay(startUs);
        return AudioMixer.format;
    }

    @Override
    public void readFrame(ByteBuffer pcm, int[] size, long timeUs) {
        byte[] frame = mixer.readFrame(startUs + timeUs);
        // No mixed audio (no mixer handle) is fed as silence of the whole buffer.
        if (frame == null) {
            frame = new byte[pcm.remaining()];
        }
        size[0] = Math.min(frame.length, pcm.remaining());
        pcm.put(frame, 0, size[0]);
    }

    @Override
    public void release() {
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
    }
}
