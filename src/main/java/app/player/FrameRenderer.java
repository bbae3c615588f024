/*
 * Base render stage whose subclasses draw into a frame buffer target; render forwards the chain's
 * target to drawFrame, and strictWaitTargetAreaDecoded is a flag shown in toString.
 */
package app.player;

import app.gl.FrameBufferTarget;
import stage.RenderStage;
import app.gl.ColorFrameBuffer;

public abstract class FrameRenderer extends RenderStage {

    public boolean strictWaitTargetAreaDecoded;

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "{strictWaitTargetAreaDecoded=" + strictWaitTargetAreaDecoded + "}";
    }

    public abstract void drawFrame(FrameBufferTarget frameBufferTarget);

    /** The chain's targets are pooled buffers, which are frame buffer targets too. */
    @Override
    public void render(ColorFrameBuffer target) {
        drawFrame((FrameBufferTarget) target);
    }
}
