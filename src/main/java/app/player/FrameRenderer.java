package app.player;

import app.gl.FrameBufferTarget;
import app.render.BaseRenderer;

/**
 * Base for renderers that draw one video frame into a given framebuffer target.
 */
public abstract class FrameRenderer extends BaseRenderer {

    public boolean strictWaitTargetAreaDecoded;

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "{strictWaitTargetAreaDecoded=" + strictWaitTargetAreaDecoded + "}";
    }

    public abstract void drawFrame(FrameBufferTarget frameBufferTarget);
}
