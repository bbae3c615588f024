/*
 * Reports export progress when run, passing the stored time and the exporter's durationUs to its
 * progress listener, for example 5000000 of 10000000.
 */
package app.export;

public final class TimedSeekRunnable implements Runnable {

    public final GLVideoExporter session;
    public final long time;

    public TimedSeekRunnable(final GLVideoExporter session,
                             final long time) {
        this.session = session;
        this.time = time;
    }

    @Override
    public final void run() {
        this.session.progressListener.onProgress(
                this.time,
                this.session.exportConfig.durationUs);
    }
}
