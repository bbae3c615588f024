package sound;

import android.media.MediaActionSound;

/**
 * The camera sounds (shutter, start and stop of a recording), played as the photoSound and
 * videoSound prefs allow, and the self-timer's beep.
 */
public final class SoundManager {
    public final MediaActionSound sound = new MediaActionSound();
    public android.media.ToneGenerator tone;

    public static final class Holder {
        public static final SoundManager INSTANCE = new SoundManager();
    }

    public static SoundManager getInstance() {
        return Holder.INSTANCE;
    }

    public void play(int soundName) {
        sound.play(soundName);
    }

    /** The self-timer's beep (the timer beep row). */
    public void beep() {
        try {
            if (tone == null) tone = new android.media.ToneGenerator(android.media.AudioManager.STREAM_SYSTEM, 100);
            tone.startTone(android.media.ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
