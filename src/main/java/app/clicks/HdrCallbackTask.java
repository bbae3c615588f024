/*
 * The constructor picks one of two jobs. Mode 0, built with an HDR preview activity, a dialog and
 * an index, posts HdrPageListTask to the UI thread. Mode 1, built with a ThumbnailExporter, an
 * index and a bitmap, delivers the bitmap to the exporter's frame callback.
 */
package app.clicks;

import android.graphics.Bitmap;

import app.dialog.ProgressLoadingDialog;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.edit.export.ThumbnailExporter;

import java.util.LinkedHashMap;

public final class HdrCallbackTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int index;

    public HdrCallbackTask(HDRPreviewActivity activity, ProgressLoadingDialog dialog, int index) {
        this.mode = 0;
        this.target = activity;
        this.payload = dialog;
        this.index = index;
    }

    public HdrCallbackTask(ThumbnailExporter exporter, int index, Bitmap bitmap) {
        this.mode = 1;
        this.target = exporter;
        this.index = index;
        this.payload = bitmap;
    }

    @Override
    public final void run() {
        int idx = this.index;
        Object payload = this.payload;
        switch (this.mode) {
            case 0:
                LinkedHashMap map = HDRPreviewActivity.MODE_MAP;
                HDRPreviewActivity activity = (HDRPreviewActivity) this.target;
                ProgressLoadingDialog dialog = (ProgressLoadingDialog) payload;
                activity.runOnUiThread(new HdrPageListTask(activity, dialog, idx));
                break;
            default:
                ThumbnailExporter exporter = (ThumbnailExporter) this.target;
                // started is cleared before the callback check, so it is reset even when no
                // callback is set.
                exporter.started = false;
                ThumbnailExporter.FrameCallback callback = exporter.callback;
                if (callback != null) {
                    callback.onFrame(idx, (Bitmap) payload);
                    // The callback is dropped after one delivery. A later run for the same
                    // exporter only resets started.
                    exporter.callback = null;
                    break;
                } else {
                    return;
                }
        }
    }
}
