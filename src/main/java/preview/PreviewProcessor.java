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
    public long position;
    public long duration;
    public long interval;
    public final Object lock = new Object();
    public android.view.Surface surface;
    public app.egl.EglCore glContext;
    public android.opengl.EGLSurface eglSurface;

    public interface SizeSource {
        float getSize();
    }
}
