package app.preview;

/** State of the camera preview, one instance for the process. */
public final class PreviewState {
    public static final PreviewState instance = new PreviewState();
}
