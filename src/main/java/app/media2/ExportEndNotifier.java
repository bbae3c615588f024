/*
 * Runnable that reports the end of an export once every stage has finished. It waits on the
 * render, video-encode, audio-encode and mux futures in that order, and a failure in one doesn't
 * skip the later waits. It then sets the exporter's state to 0 under stateLock and passes the
 * exporter's task and the cause to its listener.
 */
package app.media2;

import android.net.Uri;
import android.util.Log;

public final class ExportEndNotifier implements  Runnable {
    public final GLVideoExporter exporter;
    public final EndCause cause;
    public final Uri uri;
    public ExportEndNotifier(GLVideoExporter exporter, EndCause cause, Uri uri) {
        this.exporter = exporter;
        this.cause = cause;
        this.uri = uri;
    }
    @Override
    public final void run() {
        GLVideoExporter exporter = this.exporter;
        EndCause cause = this.cause;
        // wait for all export stages before reporting the end
        // Each future is cleared once done. Any failure, including a null future, replaces the
        // cause with code 1006.
        Exception err = null;
        try {
            exporter.renderFuture.get();
            exporter.renderFuture = null;
        } catch (Exception e) {
            err = e;
        }
        try {
            exporter.videoEncodeFuture.get();
            exporter.videoEncodeFuture = null;
        } catch (Exception e) {
            if (err == null) err = e;
        }
        try {
            exporter.audioEncodeFuture.get();
            exporter.audioEncodeFuture = null;
        } catch (Exception e) {
            if (err == null) err = e;
        }
        try {
            exporter.muxFuture.get();
            exporter.muxFuture = null;
        } catch (Exception e) {
            if (err == null) err = e;
        }
        // Only the first failure is kept; the new EndCause puts the old cause's toString into its
        // message and carries that failure as its throwable.
        if (err != null) {
            Log.e("GLVideoExporter", "notifyEndInEventThreadWithErr: ", err);
            cause = new EndCause(1006, "future.get()\u672a\u77e5\u9519\u8bef  \u539fnotify\u4fe1\u606f\uff1a" + cause, err);
        }
        // The state is reset before onFinished runs, so the listener already sees the exporter at
        // state 0.
        synchronized (exporter.stateLock) {
            exporter.state = 0;
        }
        exporter.listener.onFinished(exporter.task, cause);
    }
}
