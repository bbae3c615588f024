/*
 * Runnable that delivers a thumbnail export's result code and bitmap to the exporter's registered
 * frame callback.
 */
package export;

import android.graphics.Bitmap;

import com.prilaren.zendavo.edit.export.ThumbnailExporter;

public final class ResultRunnable implements Runnable {

    public final ThumbnailExporter exporter;
    public final int resultCode;
    public final Bitmap bitmap;

    public ResultRunnable(ThumbnailExporter exporter, int resultCode, Bitmap bitmap) {
        this.exporter = exporter;
        this.resultCode = resultCode;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        final ThumbnailExporter exporter = this.exporter;
        int result = this.resultCode;
        Bitmap bitmap = this.bitmap;
        // started is cleared before the callback, so the callback can start another export.
        exporter.started = false;
        final ThumbnailExporter.FrameCallback listener = exporter.callback;
        if (listener != null) {
            listener.onFrame(result, bitmap);
            // The callback is cleared after it fires, so a registered callback receives one
            // result; with no callback the result is dropped.
            exporter.callback = null;
        }
    }
}
