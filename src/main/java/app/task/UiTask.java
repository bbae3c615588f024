/*
 * Groups several small UI jobs into one Runnable, where kind selects a branch of run() and target
 * is cast to that branch's type. The branches mark the main activity's startup delay as passed,
 * log a back press, seek a video player, release preview resources, refresh an uninstall list,
 * count down a time-lapse display or show a research thank-you.
 */
package app.task;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;
import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.userresearch.UserResearchActivity;

import app.ads.TimeUtils;
import app.compat.VideoPlayer;
import app.player.VideoRenderer;
import app.preview.PreviewSurfaceView;
import app.session.SessionRef;
import timelapse.TimeLapseController;

import java.util.Timer;

/** Runs one of several UI actions, chosen by kind, against the given target. */
public final class UiTask implements Runnable {

    /**
     * Selects the branch of run(): 0 to 5 each have a branch, and any other value shows the
     * research thank-you with false.
     */
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((MainActivity) target).startupDelayPassed = true;
                return;
            }
            case 1: {
                LowLightPreviewActivity.logBackPressed((LowLightPreviewActivity) target);
                return;
            }
            case 2: {
                VideoRenderer videoRenderer = (VideoRenderer) target;
                // An abandoned renderer is skipped, so its player is not asked to seek.
                if (!videoRenderer.abandoned) {
                    SessionRef sessionRef = videoRenderer.player;
                    long position = videoRenderer.seekPos;
                    ((VideoPlayer) sessionRef.videoPlayer).seek(position, true);
                    return;
                }
                return;
            }
            case 3: {
                PreviewSurfaceView.releaseResources((PreviewSurfaceView) target);
                return;
            }
            case 4: {
                UninstallActivity uninstallActivity = (UninstallActivity) target;
                // A finishing or destroyed activity is skipped so its adapter is not refreshed.
                if (uninstallActivity.isFinishing() || uninstallActivity.isDestroyed()) {
                    return;
                }
                RecyclerView.Adapter adapter = uninstallActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 5: {
                TimeLapsLayout timeLapsLayout = (TimeLapsLayout) target;
                // Each run counts mode down by one. For example, a mode of 3 becomes 2, and 2 is
                // shown as a formatted duration.
                int remaining = timeLapsLayout.mode - 1;
                timeLapsLayout.mode = remaining;
                // Once the count drops below zero, the refresh timer is cancelled, the saved video
                // is discarded through the camera controller's activity, and the time-lapse
                // controller gets a tick.
                if (remaining < 0) {
                    Timer timer = timeLapsLayout.refreshTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    com.prilaren.zendavo.CameraController.Holder.instance.activity.discardSavedVideo();
                    TimeLapseController.Holder.INSTANCE.onTick();
                    return;
                }
                String string = remaining >= 0 ? TimeUtils.formatDuration(remaining) : timeLapsLayout.context.getString(2131755045);
                timeLapsLayout.binding.tvTlRecordingTime.setText(string);
                return;
            }
            default: {
                ((UserResearchActivity.ResearchDialog) target).showThankYou(false);
                return;
            }
        }
    }
}
