package app.dispersion;

import app.task.DispatchRunnable2;

import com.prilaren.zendavo.view.DispersionMaskView;

import java.util.TimerTask;

/**
 * Timer task that hides the dispersion mask: it runs on the timer's thread and posts the hide
 * (DispatchRunnable2 kind 6) to the mask view's thread.
 */
public final class DispersionHolder extends TimerTask {
    public final DispersionMaskView maskView;

    public DispersionHolder(DispersionMaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public void run() {
        maskView.post(new DispatchRunnable2(6, this));
    }
}
