/*
 * Adapts a Runnable for java.util.Timer: when the timer fires on its own thread, the task is
 * handed to ThreadUtil.runOnMainThread.
 */
package app.camera.support;

import java.util.TimerTask;

public class RunnableTimerTask extends TimerTask {

    public final Runnable task;

    public RunnableTimerTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ThreadUtil.runOnMainThread(task);
    }
}
