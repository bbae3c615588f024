/*
 * Ties the preview controller's lifetime to the surface: creation and size changes ask the
 * activity to update its preview, and destruction tears the controller down.
 */
package app.videoedit;

import app.clicks.HdrDispatchTask;

import android.view.SurfaceHolder;

import app.preview.PreviewController;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

public final class EditVideoSurfaceCallback implements SurfaceHolder.Callback {
    public final EditVideoActivity activity;

    public EditVideoSurfaceCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set first, so updatePreview sees the surface as ready.
        activity.surfaceReady = true;
        activity.updatePreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.updatePreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.surfaceReady = false;
        final PreviewController feature = activity.feature;
        if (feature != null) {
            // The task is queued on the controller's current executor before the surface is
            // cleared and the controller is released and dropped.
            activity.feature.current.execute(new HdrDispatchTask(4, feature, activity.sessionHolder));
            activity.feature.setSurface(null, 0, 0);
            activity.feature.release();
            activity.feature = null;
        }
    }
}
