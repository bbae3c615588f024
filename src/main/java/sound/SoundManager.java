package sound;

import android.media.MediaActionSound;

/**
 * The camera sounds (shutter, start and stop of a recording), played as the photoSound and
 * videoSound prefs allow.
 */
public final class SoundManager {
    public final MediaActionSound sound = new MediaActionSound();

    public static final class Holder {
        public static final SoundManager INSTANCE = new SoundManager();
    }

    public static SoundManager getInstance() {
        return Holder.INSTANCE;
    }

    public void play(int soundName) {
        sound.play(soundName);
    }
}
