/*
 * Starts the preview's entrance animation on the UI thread when the result reports true; false
 * does nothing.
 */
package app.videoedit;

import camera.gesture.ResultCallback;
import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

public final class ExportResultCallback implements ResultCallback {
    public final ExportVideoAndResultActivity activity;
    public final float scale;
    public final int mode;

    public ExportResultCallback(ExportVideoAndResultActivity activity, float scale, int mode) {
        this.activity = activity;
        this.scale = scale;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a non-null Boolean, since it is cast and unboxed.
        if ((Boolean) result) {
            activity.runOnUiThread(new ExportPreviewTask(activity, scale, mode));
        }
    }
}
