package editvideo;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

import app.callback.DeferredTask;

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
        // Must run on the UI thread. The same ratio is passed for both ratio arguments.
        activity.binding.resultView.prepare(videoRatio, videoRatio, outputSize, new DeferredTask(activity, 3));
    }
}
