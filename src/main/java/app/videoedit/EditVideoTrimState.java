/*
 * Holds a trim window: left and right times within a duration, plus an enabled flag.
 */
package app.videoedit;

public final class EditVideoTrimState {
    public long duration;
    public long leftTime;
    public long rightTime;
    public boolean enabled;

    public EditVideoTrimState() {}

    public EditVideoTrimState(EditVideoTrimState ano) {
        duration = ano.duration;
        leftTime = ano.leftTime;
        rightTime = ano.rightTime;
        enabled = ano.enabled;
    }
}
