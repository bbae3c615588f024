/*
 * Wraps a native mixer handle. The constructor creates it, addSound places a sound file on the
 * timeline, preparePlay positions playback, and readFrame pulls mixed audio for a time. Public
 * times are in microseconds and are divided by 1E06 into seconds for the native side. Every method
 * is synchronized and returns early with -1, null or nothing once release has set the handle to
 * zero.
 */
package com.prilaren.vavcomposition.audio;

import audio.AudioConfig;

public class AudioMixer extends NativeObject {

    /**
     * Shared output format; SineAudioInput reports this same object as its frame config.
     */
    public static final AudioConfig format = new AudioConfig(1 | 4 | 2, 2, 44100, 12, 0);

    public AudioMixer() {
        handle = nativeInit();
    }

    public native long nativeInit();

    public final synchronized int addSound(long t, String path, long duration) {
        if (handle == 0) {
            return -1;
        }
        path = resolvePath(path);
        // Schedules the sound on track 0 with no offset, both channel volumes at 1.0, no fades or
        // envelope, and looping on. For example, t = 2,500,000 µs becomes 2.5 s.
        return nativeAddSound(handle, 0,
                path, t * 1.0 / 1E06,
                0,
                duration * 1.0 / 1E06,
                1.0f,
                1.0f,
                0, 0, null, null, true);
    }

    private native int nativeAddSound(long handle, int trackIndex, String path, double t, double offset, double duration, float volumeLeft, float volumeRight, double fadeIn, double fadeOut, double[] envelopeTime, float[] envelopeVolume, boolean loop);

    public final synchronized void preparePlay(long t) {
        if (handle == 0) {
            return;
        }
        nativePreparePlay(handle, t * 1.0 / 1E06);
    }

    private native void nativePreparePlay(long handle, double t);

    public final synchronized byte[] readFrame(long t) {
        if (handle == 0) {
            return null;
        }
        return nativeReadFrame(handle, t * 1.0 / 1E06);
    }

    private native byte[] nativeReadFrame(long handle, double t);

    @Override
    public native void nativeDestroy(long handle);

    @Override
    public final synchronized void release() {
        super.release();
    }
}
