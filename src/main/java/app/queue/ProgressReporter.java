/*
 * Forwards decode progress to a listener and queues timestamped events. reportProgress passes
 * progressKey and a timestamp to the InputContentCallback on the host's SDecoder owner. It does
 * nothing once stopped is set or when there is no host. enqueue wraps a timestamp and flag in a
 * QueuedEvent and puts it on queue.
 */
package app.queue;

import app.clicks.ActivityTask;

import com.prilaren.vavcomposition.video.softdecoder.SDecoder;

import app.task.InputContentCallback;

import app.video.VideoFrameDecoder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ProgressReporter {
    public volatile boolean stopped;
    public LinkedBlockingQueue<QueuedEvent> queue;
    public boolean enabled;
    public Thread worker;
    public ActivityTask host;
    public VideoFrameDecoder stream;
    public long progressKey;
    public long counter;
    public final void reportProgress(long timestamp) {
        if (!this.stopped && this.host != null) {
            long width = this.progressKey;
            // host.owner must be an SDecoder, or this cast throws ClassCastException. A null
            // listener just skips the update.
            InputContentCallback client = ((SDecoder) this.host.owner).listener;
            if (client != null) {
                client.updatePosition(width, timestamp);
            }
        }
    }
    public final void enqueue(long timestamp, boolean active) {
        try {
            QueuedEvent event = new QueuedEvent();
            event.timestamp = timestamp;
            event.finished = active;
            // put blocks while a bounded queue is full. On interrupt the event is dropped and the
            // thread's interrupt flag is set again.
            this.queue.put(event);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
            return;
        }
    }
}
