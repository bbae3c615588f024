/*
 * When the Timer fires on its own thread, posts a TaskRunnable of kind 7 to the main thread.
 */
package app.ui.selector;

import java.util.TimerTask;

import app.analytics.ThreadUtils;
import app.callback.TaskRunnable;

public final class SelectorTimerTask extends TimerTask {
    public final SelectorTimer owner;

    public SelectorTimerTask(final SelectorTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ThreadUtils.postOnMain(new TaskRunnable(this, 7));
    }
}
