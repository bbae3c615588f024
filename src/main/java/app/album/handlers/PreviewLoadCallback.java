/*
 * Receives a Boolean load result for the preview screen and marks the activity ready on every
 * result. On the first success it schedules a ScaleRunnable on the UI thread with the stored scale
 * and mode.
 */
package app.album.handlers;

import com.prilaren.zendavo.album.AlbumPreviewActivity;


public final class PreviewLoadCallback implements camera.gesture.ResultCallback {
    public final float scale;
    public final int mode;
    public final boolean finish;
    public final AlbumPreviewActivity activity;
    /**
     * Set on the first success, so later successes do not queue another scale.
     */
    public boolean started;

    public PreviewLoadCallback(final AlbumPreviewActivity activity1, final float scale, final int mode) {
        this.activity = activity1;
        this.scale = scale;
        this.mode = mode;
        // Always true here, so ScaleRunnable also calls finishAnimation.
        this.finish = true;
    }

    @Override
    public final void onResult(Object o) {
        final Boolean success = (Boolean)o;
        activity.ready = true;
        if (success && !started) {
            started = true;
            activity.runOnUiThread(new ScaleRunnable(this, scale, mode, finish));
        }
    }
}
