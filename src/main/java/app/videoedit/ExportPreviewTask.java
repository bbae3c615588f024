/*
 * Runs on the UI thread to animate the result preview in, with the same scale on both axes and the
 * given mode, passing animateIn a DispatchRunnable built for the activity.
 */
package app.videoedit;

import app.clicks.DispatchRunnable;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

public final class ExportPreviewTask implements Runnable {
    public final ExportVideoAndResultActivity activity;
    public final float scale;
    public final int mode;

    public ExportPreviewTask(ExportVideoAndResultActivity activity, float scale, int mode) {
        this.activity = activity;
        this.scale = scale;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.binding.videoPreviewView.animateIn(scale, scale, mode, new DispatchRunnable(4, activity));
    }
}
