/*
 * Mutable pair of a timestamp and a finished flag, built by ProgressReporter.enqueue.
 */
package app.queue;

public final class QueuedEvent {
    public long timestamp;
    public boolean finished;
}
