/*
 * Static helper that hands the given output device to AudioTrack.setPreferredDevice for the given
 * track.
 */
package app.task;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public final class AudioRouting {
    public static void setPreferredDevice(AudioTrack track, AudioDeviceInfo deviceInfo) {
        track.setPreferredDevice(deviceInfo);
    }
}
