/*
 * On each Timer tick, hands an ActionRunnable with code 4 for this task to the main thread.
 */
package timer;

import app.analytics.ThreadUtils;
import app.callback.ActionRunnable;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {

    @Override
    public final void run() {
        ThreadUtils.postOnMain(new ActionRunnable(this, 4));
    }

    public final CameraTimer cameraTimer;

    public RefreshTask(CameraTimer cameraTimer) {
        this.cameraTimer = cameraTimer;
    }

}
