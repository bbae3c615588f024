/*
 * Timer callback that does no work on the Timer's own thread. It posts a TaskRunnable built with
 * this task and 8 to the main thread.
 */
package timelapse;

import java.util.TimerTask;

import app.analytics.ThreadUtils;
import app.compat.TaskRunnable;

public final class PreviewTimerTask extends TimerTask {

    public final TimeLapseController controller;

    public PreviewTimerTask(TimeLapseController timeLapseController) {
        super();
        this.controller = timeLapseController;
    }

    @Override
    public final void run() {
        ThreadUtils.postOnMain(new TaskRunnable(this, 8));
    }
}
