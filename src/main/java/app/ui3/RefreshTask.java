/*
 * Runs on the Timer's own thread and, on each tick, hands a UiTaskRunnable built with 6 and this
 * task to the main thread.
 */
package app.ui3;

import app.camera.support.ThreadUtil;
import app.task.UiTaskRunnable;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    public final TimerManager owner;

    public RefreshTask(TimerManager timerManager) {
        this.owner = timerManager;
    }

    @Override
    public final void run() {
        ThreadUtil.runOnMainThread(new UiTaskRunnable(6, this));
    }
}
