/*
 * Timer task that posts to the main thread and, if the owner's pending flag is still set there,
 * clears it and calls onTimerFired on the host. Clearing pending beforehand cancels the callback.
 */
package app.camera.settings;

import app.util.MainThreadExecutor;

import java.util.TimerTask;

public class ResetTask extends TimerTask {
    public final TaskTimer owner;

    public ResetTask(TaskTimer taskTimer) {
        this.owner = taskTimer;
    }

    @Override
    public void run() {
        MainThreadExecutor.postDelayed(() -> {
            if (this.owner.pending) {
                this.owner.pending = false;
                this.owner.host.onTimerFired();
            }
        },0);
    }
}
