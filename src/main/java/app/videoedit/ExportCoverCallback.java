/*
 * Swaps in a newly produced result Bitmap for the export screen, then posts a RunnableDispatcher
 * on the UI thread.
 */
package app.videoedit;

import app.camera.support.BitmapUtils;
import app.clicks.RunnableDispatcher;

import android.graphics.Bitmap;

import camera.gesture.ResultCallback;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

public final class ExportCoverCallback implements ResultCallback {
    public final ExportVideoAndResultActivity activity;

    public ExportCoverCallback(ExportVideoAndResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        final Bitmap bitmap = (Bitmap) result;
        // The previous bitmap is recycled before the field is replaced, so it is not left behind
        // unreferenced and unrecycled.
        BitmapUtils.recycleSafely(activity.resultBitmap);
        activity.resultBitmap = bitmap;
        activity.runOnUiThread(new RunnableDispatcher(8, activity));
    }
}
