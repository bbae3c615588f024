package pool;

import app.fbo.FrameBufferPool;
import app.gl.ColorFrameBuffer;

/**
 * The frame buffer pool as the layers see it: size first, tag last, and buffers that carry a
 * readable color attachment.
 */
public final class RenderTargetPoolImpl extends FrameBufferPool implements RenderTargetPool {

    public void initialize() {
        init();
    }

    public ColorFrameBuffer obtain(int width, int height, String tag) {
        return (ColorFrameBuffer) obtain(tag, width, height);
    }

    public ColorFrameBuffer acquire(int width, int height, String tag) {
        return obtain(width, height, tag);
    }

    public void recycle(ColorFrameBuffer target) {
        recycle((app.gl.FrameBufferTarget) target);
    }

    public void release(ColorFrameBuffer target) {
        recycle(target);
    }

    /** Buffers handed out and not yet given back. */
    public int getActiveCount() {
        return inUse.size();
    }

    public void clear() {
        release();
    }

    public void releaseAll() {
        release();
    }
}
