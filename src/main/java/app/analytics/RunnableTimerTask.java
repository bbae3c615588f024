/*
 * Lets a Timer run UI work: each firing posts the wrapped Runnable to the main thread via
 * ThreadUtils.
 */
package app.analytics;

import java.util.TimerTask;

public final class RunnableTimerTask extends TimerTask {
    public final Runnable action;

    @Override
    public final void run() {
        ThreadUtils.postOnMain(action);
    }

    public RunnableTimerTask(Runnable runnable) {
        this.action = runnable;
    }
}
