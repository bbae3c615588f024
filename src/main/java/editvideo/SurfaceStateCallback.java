/*
 * Ties the player's lifetime to the preview surface: creation marks the surface ready and sets up
 * the player, each size change sets it up again, and destruction tears the player down.
 */
package editvideo;

import android.view.SurfaceHolder;

import tasks.ListenerTask;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

import app.preview.PreviewController;

/**
 * Implementation of SurfaceHolder.Callback interface to setup the player with a surface.
 */
public final class SurfaceStateCallback implements SurfaceHolder.Callback {

    public final EditVideoActivity activity;

    public SurfaceStateCallback(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        activity.setupPlayer();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.surfaceReady = true;
        activity.setupPlayer();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The ready flag is cleared first. Then a listener task is queued on the player's
        // scheduler, the surface is detached, and the player is released and dropped, so a later
        // setup starts with no player.
        activity.surfaceReady = false;
        PreviewController player = activity.player;
        if (player != null) {
            EditVideoActivity.PlaybackListener listener = activity.playbackListener;
            player.scheduler.execute(new ListenerTask(player, listener, 2));
            player.setPreviewSurface(null, 0, 0);
            player.release();
            activity.player = null;
        }
    }
}
