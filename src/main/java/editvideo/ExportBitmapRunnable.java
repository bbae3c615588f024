/*
 * Runs on the UI thread after a successful export and animates the result preview in. It passes
 * the video ratio for both ratio arguments, along with the output size, and hands over a
 * DispatchRunnable for the activity.
 */
package editvideo;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

import app.clicks.DispatchRunnable;

public final class ExportBitmapRunnable implements Runnable {

    public final ExportVideoAndResultActivity activity;
    public final float videoRatio;
    public final int outputSize;

    public ExportBitmapRunnable(ExportVideoAndResultActivity activity, float videoRatio, int outputSize) {
        this.activity = activity;
        this.videoRatio = videoRatio;
        this.outputSize = outputSize;
    }

    @Override
    public void run() {
        activity.binding.videoPreviewView.animateIn(videoRatio, videoRatio, outputSize, new DispatchRunnable(4, activity));
    }
}
