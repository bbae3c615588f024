package render;

/**
 * One time-lapse speed choice: how many times faster the recording plays back.
 */
public final class SpeedValue {
    public final float speed;

    public SpeedValue(float speed) {
        this.speed = speed;
    }
}
