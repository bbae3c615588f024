/*
 * Streams audio for one playback run on the audio executor. It starts the controller's AudioTrack
 * and seeks the audio source to the start time. It then reads chunks and writes them to the track
 * until the shared scheduled future is cancelled, and finally stops and flushes the track. The
 * future comes from the same one-element array that PlaybackRunnable holds, so cancelling the run
 * ends this loop.
 */
package app.preview;

import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.ScheduledFuture;

public final class AudioWriteRunnable implements Runnable {
    public final PreviewController controller;
    public final long startTime;
    public final ScheduledFuture[] futureHolder;

    public AudioWriteRunnable(PreviewController controller, long startTime, ScheduledFuture[] futureHolder) {
        this.controller = controller;
        this.startTime = startTime;
        this.futureHolder = futureHolder;
    }

    @Override
    public void run() {
        if (controller.audioTrack == null || controller.audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            Log.e(PreviewController.TAG, "play: audio track init failed");
            return;
        }
        controller.audioTrack.play();

        int framesWritten = 0;
        // framesWritten is still zero here, so offsetUs is 0 and the first seek lands exactly on
        // startTime.
        long offsetUs = (long) ((double) framesWritten * 1.0 / (double) controller.audioFormat.sampleRate * 1000000.0);
        controller.audioSource.seek(startTime + offsetUs);

        while (!futureHolder[0].isCancelled()) {
            int count = 1;
            int size = 1;
            byte[][] buffer = new byte[count][size];
            controller.initAudioTrack();
            controller.audioSource.read(buffer, startTime + offsetUs);
            if (buffer[0] != null && buffer[0].length != 0) {
                // Frames are bytes divided by frameSize; with 4-byte frames a 4096-byte chunk adds
                // 1024 frames.
                framesWritten += buffer[0].length / controller.audioFormat.frameSize;
                int length = buffer[0].length;
                controller.audioTrack.write(buffer[0], 0, length);
                // Frames become microseconds as frames / sampleRate * 1,000,000, so 44100 frames
                // at 44100 Hz gives 1,000,000.
                offsetUs = (long) ((double) framesWritten * 1.0 / (double) controller.audioFormat.sampleRate * 1000000.0);
            }
        }

        controller.audioTrack.stop();
        controller.audioTrack.flush();
    }
}
