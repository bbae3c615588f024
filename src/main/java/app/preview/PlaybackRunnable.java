/*
 * One tick of a playback run, scheduled at a fixed rate by startLoop. Each tick turns wall-clock
 * time into a position, has the GL thread draw that frame, and posts progress to listeners. The
 * first tick is flagged through the shared running array. On that tick it also prepares the
 * renderer, starts the audio writer and records the start time. Once elapsed time passes the run's
 * length, the tick cancels the shared future and seeks to the clamped end position. It can also
 * schedule another loop pass.
 */
package app.preview;

import android.util.Log;

import com.applovin.exoplayer2.a.x0_2;

import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;

public final class PlaybackRunnable implements Runnable {
    public final PreviewController controller;
    public final ScheduledFuture[] futureHolder;
    public final boolean[] running;
    public final long limit;
    public final long offset;
    public final boolean notify;
    public final long targetPosition;

    public PlaybackRunnable(PreviewController controller, ScheduledFuture[] futureHolder, boolean[] running, long limit, long offset, boolean notify, long targetPosition) {
        this.controller = controller;
        this.futureHolder = futureHolder;
        this.running = running;
        this.limit = limit;
        this.offset = offset;
        this.notify = notify;
        this.targetPosition = targetPosition;
    }

    @Override
    public void run() {
        PreviewController c = controller;
        ScheduledFuture[] futureHolder = this.futureHolder;
        final boolean[] running = this.running;
        long limit = this.limit;
        long offset = this.offset;
        boolean notify = this.notify;
        long targetPosition = this.targetPosition;

        try {
            Thread.sleep(1L);
        } catch (InterruptedException e) {
            Log.e(PreviewController.TAG, "play: ", e);
        }

        // stopPlayback may have cancelled the future before this tick got going, so nothing is
        // drawn or reported.
        if (futureHolder[0].isCancelled()) {
            Log.e(PreviewController.TAG, "play: canceled");
            return;
        }

        long T = System.currentTimeMillis();
        long elapsed;
        // lastTickTime is set only on the first tick, so elapsed is measured from the start of
        // this run, in microseconds.
        if (running[0]) {
            elapsed = 0L;
        } else {
            // milliseconds since the last tick, in microseconds
            elapsed = (T - c.lastTickTime) * 1000L;
        }
        // Example: limit 2,000,000 and offset 500,000; 2.5 s after the first tick elapsed is
        // 2,500,000, so reachedEnd is true and the position is clamped to 2,500,000.
        boolean reachedEnd = elapsed > limit;

        c.currentPosition = (reachedEnd ? limit : elapsed) + offset;
        if (running[0])
            c.glThread.post(new PlayRunnable(c, offset));

        // Blocks until the GL thread has run a task posted now. On the first tick this comes after
        // PlayRunnable, so the renderer is ready before the frame is requested.
        c.waitForGlThread();

        // clearPending is true, so stale queued GL work is dropped and only this frame is pending.
        c.requestRender(c.currentPosition, true, true, (Object) null);

        // On the first tick it waits again so the first frame is drawn before audio starts.
        if (running[0])
            c.waitForGlThread();

        final long notifyProgress = c.currentPosition;
        if (running[0]) {
            if (c.audioSource != null) {
                // notify carries startLoop's disableAudio flag, so audio starts only when it is
                // false and a source exists.
                if (!notify) {
                    c.executor.execute(new AudioWriteRunnable(c, offset, futureHolder));
                }
            }

            Iterator iterator = c.listeners.iterator();

            while (iterator.hasNext()) {
                PreviewController.Listener l = (PreviewController.Listener) iterator.next();
                l.getHandler().post(new x0_2(l, 5));
            }

            // Recorded after the first frame and audio start, so later elapsed values count from
            // here.
            long now = System.currentTimeMillis();
            c.lastTickTime = now;
        }

        // A stop during this tick suppresses the progress callback.
        if (futureHolder[0].isCancelled()) {
            Log.e(PreviewController.TAG, "play: not notify progressChanged if paused");
        } else {
            Iterator iterator = c.listeners.iterator();

            while (iterator.hasNext()) {
                final PreviewController.Listener l = (PreviewController.Listener) iterator.next();
                l.getHandler().post(new Runnable() {
                    public void run() {
                        l.onProgressChanged(notifyProgress);
                    }
                });
            }
        }

        if (reachedEnd) {
            if (!futureHolder[0].isCancelled()) {
                // The future is cancelled before seekTo, so seekTo sees no active run and just
                // queues a redraw of the final position.
                futureHolder[0].cancel(false);
                c.seekTo(c.currentPosition);
                synchronized (c.lock) {
                    c.loopCount--;
                    Iterator iterator = c.listeners.iterator();

                    while (iterator.hasNext()) {
                        PreviewController.Listener listener = (PreviewController.Listener) iterator.next();
                        listener.getHandler().post(new ListenerLogRunnable(c, listener));
                    }

                    // targetPosition is endPosition and offset the start, so a further pass is
                    // queued after loopInterval only for a positive-length run with loops left
                    // after the decrement.
                    if (targetPosition > offset && c.loopCount >= 1) {
                        c.handler.postDelayed(new ResumeRunnable(c, notify),
                                c.loopInterval);
                    }
                }
            }
        }

        // Clears the first-tick flag so every later tick takes the elapsed-time path.
        running[0] = false;
    }
}
