/*
 * Timer task that, on each run on the Timer's background thread, posts an ActionRunnable carrying
 * itself to the main thread.
 */
package timer;

import app.task.ActionRunnable;

import app.camera.support.ThreadUtil;

import java.util.TimerTask;

public final class RepeatTask extends TimerTask {
   public final TimerManager owner;

   public RepeatTask(TimerManager owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      ThreadUtil.runOnMainThread(new ActionRunnable(7, this));
   }
}
