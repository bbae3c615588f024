/*
 * Receives a Bitmap result and hands it, together with the activity, to a DeferredActionTask
 * posted on the activity's UI thread.
 */
package app.videoedit;

import app.task.DeferredActionTask;

import android.graphics.Bitmap;

import camera.gesture.ResultCallback;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

public final class EditVideoBitmapCallback implements ResultCallback {
    public final EditVideoActivity activity;

    public EditVideoBitmapCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a Bitmap or the cast throws.
        final Bitmap bitmap = (Bitmap) result;
        activity.runOnUiThread(new DeferredActionTask(3, activity, bitmap));
    }
}
