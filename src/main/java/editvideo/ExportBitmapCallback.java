/*
 * Receives a result bitmap, recycles the activity's previous one and stores the new one, then
 * posts the ActionRunnable follow-up to the UI thread.
 */
package editvideo;

import android.graphics.Bitmap;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

import app.callbacks.ActionRunnable;
import camera.gesture.ResultCallback;
import app.camera.support.BitmapUtils;

public final class ExportBitmapCallback implements ResultCallback {

    public final ExportVideoAndResultActivity activity;

    public ExportBitmapCallback(ExportVideoAndResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        Bitmap b = (Bitmap) o;
        BitmapUtils.recycleSafely(activity.resultBitmap);
        activity.resultBitmap = b;
        // The UI work is posted after the field is set, so it sees the new bitmap.
        activity.runOnUiThread(new ActionRunnable(activity, 3));
    }
}
