package app.fbo;

import app.gl.FrameBufferTarget;

/**
 * Hands out off-screen frame buffers of a given size; each one goes back through recycle.
 */
public interface FrameBufferProvider {
    FrameBufferTarget obtain(String tag, int width, int height);

    void recycle(FrameBufferTarget target);
}
