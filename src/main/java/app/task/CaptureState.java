/*
 * Mutable holder pairing a busy flag and a start time with the activity it was built for.
 */
package app.task;

import com.prilaren.zendavo.MainActivity;

public final class CaptureState {
    public final MainActivity activity;

    public boolean busy;
    public long startTime;

    public CaptureState(MainActivity activity) {
        this.activity = activity;
    }
}
