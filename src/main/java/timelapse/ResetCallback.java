/*
 * Stateless callback that ignores the Integer it receives and posts StatRunnable.EXPORT_STAT to
 * the main thread. That runnable refreshes the frame count and may end recording.
 */
package timelapse;

import app.analytics.ThreadUtils;
import camera.gesture.ResultCallback;

public final class ResetCallback implements ResultCallback<Integer> {
    public static final ResetCallback INSTANCE = new ResetCallback();

    @Override
    public final void onResult(Integer value) {
        ThreadUtils.postOnMain(StatRunnable.EXPORT_STAT);
    }
}
