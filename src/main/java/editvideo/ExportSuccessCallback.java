/*
 * Receives a boolean export result and, only when it is true, posts ExportBitmapRunnable to the UI
 * thread with the stored ratio and size; false does nothing.
 */
package editvideo;

import com.prilaren.zendavo.edit.video.ExportVideoAndResultActivity;

import camera.gesture.ResultCallback;

public final class ExportSuccessCallback implements ResultCallback {

    public final ExportVideoAndResultActivity activity;
    public final float videoRatio;
    public final int outputSize;

    public ExportSuccessCallback(ExportVideoAndResultActivity activity, float videoRatio, int outputSize) {
        this.activity = activity;
        this.videoRatio = videoRatio;
        this.outputSize = outputSize;
    }

    @Override
    public void onResult(Object o) {
        // The result is unboxed from the Object, so it must be a Boolean.
        boolean success = (boolean) o;
        if (success) {
            activity.runOnUiThread(new ExportBitmapRunnable(activity, videoRatio, outputSize));
        }
    }
}
