/*
 * Advances preview playback by one step, based on wall-clock time since playStartTime. On the
 * first run, marked by pendingFlags[0], it seeks the GL renderer to offset, starts the audio task,
 * notifies each queue item and restarts the clock. Every run updates currentTime, renders it and
 * reports progress. When targetTime is passed, it cancels cancelFutures[0], stops, decrements
 * loopCount and may post another play pass.
 */
package Q7;

import I7.ExportTaskRunnable;

import K7.GlHandlerThreadEnv;

import L5.TaskRunner;

import android.util.Log;

import java.util.concurrent.ScheduledFuture;

public final class PreviewPlayTask implements Runnable
{
    public final PreviewController owner;
    public final ScheduledFuture cancelFutures[];
    public final boolean pendingFlags[];
    public final long targetTime;
    public final long offset;
    public final long duration;

    public PreviewPlayTask(PreviewController controller, ScheduledFuture ascheduledfuture[], boolean aflag[], long l, long l1, long l2)
    {
        owner = controller;
        cancelFutures = ascheduledfuture;
        pendingFlags = aflag;
        targetTime = l;
        offset = l1;
        duration = l2;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(1L);
        }
        catch (InterruptedException interruptedexception)
        {
            Log.e("PreviewController", "play: ", interruptedexception);
        }
        if (cancelFutures[0].isCancelled())
        {
            Log.e("PreviewController", "play: canceled");
            return;
        }
        long now = System.currentTimeMillis();
        long elapsed = 0L;
        // On the first run, elapsed stays 0. After that, milliseconds times 1000 gives
        // microseconds. For example, 600 ms since the start is 600000, and with targetTime 500000
        // this sets reachedEnd and clamps currentTime to 500000 + offset.
        if (!pendingFlags[0])
            elapsed = (now - owner.playStartTime) * 1000L;
        boolean reachedEnd = elapsed > targetTime;
        owner.currentTime = (reachedEnd ? targetTime : elapsed) + offset;
        if (pendingFlags[0])
        {
            GlHandlerThreadEnv glEnv = owner.glEnv;
            PreviewDispatchTask dispatchTask = new PreviewDispatchTask(0, offset, owner);
            // A GL environment that has been abandoned throws here before pendingFlags[0] is
            // cleared, so the first-run work is not marked done.
            if (glEnv.abandoned)
                throw new IllegalStateException("has abandoned.");
            glEnv.handler.post(dispatchTask);
        }
        owner.updateState();
        owner.requestRenderToPreview(owner.currentTime, true, true, null);
        if (pendingFlags[0])
            owner.updateState();
        // currentTime is captured once, so every queue item gets the same position even if the
        // field changes before the posted lambdas run.
        final long position = owner.currentTime;
        if (pendingFlags[0])
        {
            if (owner.audioPlayer != null)
                owner.audioExecutor.execute(new AudioPlaybackTask(owner, offset, cancelFutures));
            for (PreviewController.QueueItem item : owner.queueItems)
            {
                item.getHandler().post(new ExportTaskRunnable(3, item));
            }

            // The clock is restarted after the audio and start notifications, so the next run
            // measures from this point.
            owner.playStartTime = System.currentTimeMillis();
        }
        if (!cancelFutures[0].isCancelled())
        {
            for (PreviewController.QueueItem item : owner.queueItems)
            {
                item.getHandler().post(() -> item.onProgressChanged(position));
            }

        } else
        {
            Log.e("PreviewController", "play: not notify progressChanged if paused");
        }
        if (reachedEnd && !cancelFutures[0].isCancelled())
        {
            // Passing false avoids interrupting work already running. Cancelling this shared
            // future also ends the AudioPlaybackTask loop.
            cancelFutures[0].cancel(false);
            owner.onStop(owner.currentTime);
            synchronized (owner.lock)
            {
                owner.loopCount--;
                for (PreviewController.QueueItem item : owner.queueItems)
                    item.getHandler().post(new PreviewProgressTask(owner, item));

                // Under owner.lock, another pass is posted only when duration exceeds offset and
                // at least one loop remains after the decrement.
                if (duration > offset && owner.loopCount >= 1)
                {
                    owner.handler.postDelayed(new TaskRunner(1, owner), 0L);
                }
            }
        }
        // Cleared last, so every later run takes the non-first path. The early return on
        // cancellation leaves the flag unchanged.
        pendingFlags[0] = false;
    }
}
