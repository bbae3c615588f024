/*
 * Timer callback that runs on the Timer's own background thread. It does no work there and only
 * posts a UiActionRunnable for the layout, created with 7, to the main thread, where views may be
 * changed.
 */
package timelapse;

import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;

import java.util.TimerTask;

import app.analytics.ThreadUtils;
import app.callback.UiActionRunnable;

public final class LayoutTimerTask extends TimerTask {

    public final TimeLapsLayout layout;

    public LayoutTimerTask(TimeLapsLayout timeLapsLayout) {
        super();
        this.layout = timeLapsLayout;
    }

    @Override
    public final void run() {
        final TimeLapsLayout timeLapsLayout = this.layout;
        int i = TimeLapsLayout.DEFAULT_STATE;
        ThreadUtils.postOnMain(new UiActionRunnable(timeLapsLayout, 7));
    }
}
