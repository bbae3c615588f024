package app.camera.engine;

/**
 * What one capture was asked for; a burst hands the same settings to each of its frames.
 */
public final class CaptureSettings {
    public final boolean burst;

    public CaptureSettings(boolean burst) {
        this.burst = burst;
    }
}
