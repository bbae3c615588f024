/*
 * Streams audio into the controller's AudioTrack on a worker thread. It asks the controller's
 * audio player for chunks at a position that advances with each write, and it keeps going until
 * the shared future in cancelFutures[0] is cancelled. After that it stops and flushes the track.
 */
package Q7;

import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.ScheduledFuture;

public final class AudioPlaybackTask implements Runnable {
    public final PreviewController owner;
    public final long startPosition;
    public final ScheduledFuture cancelFutures[];

    public AudioPlaybackTask(PreviewController controller, long l,
                             ScheduledFuture ascheduledfuture[]) {
        owner = controller;
        startPosition = l;
        cancelFutures = ascheduledfuture;
    }

    @Override
    public final void run() {
        AudioTrack audioTrack = owner.audioTrack;
        // State 1 is AudioTrack.STATE_INITIALIZED. Any other state only logs an error.
        if (audioTrack != null && audioTrack.getState() == 1) {
            owner.audioTrack.play();
            // The numerator is 0, so startTimeUs is 0, and the first seek and read use
            // startPosition.
            long startTimeUs = (long) ((1000000D * (double) 0) / (double) owner.audioFormat.sampleRate);
            long seekPosition = startPosition + startTimeUs;
            long elapsedUs = startTimeUs;
            int framesWritten = 0;
            PreviewController.PlayerCallback hcallback = owner.audioPlayer;
            hcallback.seekTo(seekPosition);
            // Cancelling cancelFutures[0], which PreviewPlayTask shares, is the only exit from
            // this loop.
            while (!cancelFutures[0].isCancelled()) {
                byte buffer[][] = new byte[1][1];
                owner.awaitAudio();
                long start = startPosition + elapsedUs;
                hcallback.readAudio(buffer, start);
                byte chunk[] = buffer[0];
                if (chunk != null && chunk.length != 0) {
                    framesWritten += chunk.length / owner.audioFormat.frameSize;
                    // The position is derived from total frames written. For example, 4096 bytes
                    // with a frameSize of 4 is 1024 frames, and at 44100 Hz that is about 23219
                    // µs. A null or empty chunk leaves elapsedUs unchanged, so the same position
                    // is requested again.
                    elapsedUs = (long) (((double) framesWritten * 1000000D) / (double) owner.audioFormat.sampleRate);
                    owner.audioTrack.write(chunk, 0, chunk.length);
                }
            }
            owner.audioTrack.stop();
            owner.audioTrack.flush();
        } else {
            Log.e("PreviewController", "play: audio track init failed");
        }
    }
}
