package export;

import android.graphics.Bitmap;

import com.prilaren.zendavo.edit.export.Exporter;

public final class ResultRunnable implements Runnable {

    public final Exporter exporter;
    public final int resultCode;
    public final Bitmap bitmap;

    public ResultRunnable(Exporter exporter, int resultCode, Bitmap bitmap) {
        this.exporter = exporter;
        this.resultCode = resultCode;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        final Exporter exporter = this.exporter;
        int result = this.resultCode;
        Bitmap bitmap = this.bitmap;
        // busy is cleared before the callback, so the callback can start another export.
        exporter.busy = false;
        final Exporter.ExportListener listener = exporter.listener;
        if (listener != null) {
            listener.onResult(result, bitmap);
            // Cleared after the call, so a later result does not reach this listener again.
            exporter.listener = null;
        }
    }
}
