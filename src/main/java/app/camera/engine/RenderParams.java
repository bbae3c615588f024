package app.camera.engine;

/**
 * Inputs of one camera export setup (RendererSetupRunnable), read again per frame by ActionTask
 * case 2 through CameraExportEnvironment.stateMachine.
 */
public final class RenderParams {
    /** Source (camera buffer) size. */
    public int width;
    public int height;
    /** Width/height ratio of the crop taken from the source. */
    public float cropRect;
    /** Output size; 0 or less means the crop size. */
    public int targetWidth;
    public int targetHeight;
    public boolean rotated;
    public int rotation;
    public int sensorRotation;
    /** Frames go through the slow-shutter pass. */
    public boolean released;
    /** Front camera. */
    public boolean ready;
    public boolean limitViewport;
}
