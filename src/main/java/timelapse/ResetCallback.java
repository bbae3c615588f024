package timelapse;

import app.analytics.ThreadUtils;
import app.listener.Callback2;

public final class ResetCallback implements Callback2<Integer> {
    public static final ResetCallback INSTANCE = new ResetCallback();

    @Override
    public final void onCallback(Integer value) {
        // Ignores the value and only posts the frame-count update to the main thread.
        ThreadUtils.postOnMain(StatRunnable.EXPORT_STAT);
    }
}
