/*
 * On each timer tick, posts an EditTask, built from this task and the constant 5, onto the mask
 * view's message queue instead of touching the view from the timer thread.
 */
package app.camera.listener;

import app.edit.EditTask;

import com.prilaren.zendavo.view.DispersionMaskView;

import java.util.TimerTask;

public final class DispersionTimerTask extends TimerTask {

    public final DispersionMaskView view;

    public DispersionTimerTask(DispersionMaskView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.post(new EditTask(this, 5));
    }
}
