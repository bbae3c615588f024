package app.camera2;

/**
 * A camera back end failed to do what was asked (open, configure, capture).
 */
public class CameraException extends Exception {
    public CameraException() {
    }

    public CameraException(String message) {
        super(message);
    }
}
