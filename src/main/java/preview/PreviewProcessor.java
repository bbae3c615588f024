package preview;

import android.graphics.SurfaceTexture;

/**
 * Sizes a preview SurfaceTexture's buffer: about outputSize pixels in the aspect ratio (width /
 * height) the size source gives.
 */
public final class PreviewProcessor {
    public int outputSize;
    public SizeSource sizeSource;
    public SurfaceTexture surfaceTexture;

    public interface SizeSource {
        float getSize();
    }
}
