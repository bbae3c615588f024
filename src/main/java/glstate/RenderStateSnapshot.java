/*
 * Stores one captured set of GL state as immutable fields and writes it back to the current
 * context in restore(). The constructor only keeps the values it is given and reads nothing from
 * GL. Like any GLES20 call, restore() has to run on the thread whose context is current.
 */
package glstate;

import android.opengl.GLES20;

/**
 * GL state taken before a pass and put back after it: face culling, winding, blending, depth test
 * and depth writes. Blend factors of -1 were not taken and are left alone.
 */
public final class RenderStateSnapshot {
    public final boolean cullFace;
    public final int cullFaceMode;
    public final int frontFace;
    public final boolean blend;
    public final boolean depthTest;
    public final boolean depthMask;
    public final int srcRgb;
    public final int dstRgb;
    public final int srcAlpha;
    public final int dstAlpha;

    public RenderStateSnapshot(boolean cullFace, int cullFaceMode, int frontFace, boolean blend, boolean depthTest,
                               boolean depthMask, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        this.cullFace = cullFace;
        this.cullFaceMode = cullFaceMode;
        this.frontFace = frontFace;
        this.blend = blend;
        this.depthTest = depthTest;
        this.depthMask = depthMask;
        this.srcRgb = srcRgb;
        this.dstRgb = dstRgb;
        this.srcAlpha = srcAlpha;
        this.dstAlpha = dstAlpha;
    }

    /**
     * The enable flags, cull mode, winding and depth mask are always set again. A single -1 among
     * the four blend factors skips the whole glBlendFuncSeparate call: srcRgb = GL_ONE with
     * dstAlpha = -1 restores none of them.
     */
    public void restore() {
        enable(GLES20.GL_CULL_FACE, cullFace);
        GLES20.glCullFace(cullFaceMode);
        GLES20.glFrontFace(frontFace);
        enable(GLES20.GL_BLEND, blend);
        enable(GLES20.GL_DEPTH_TEST, depthTest);
        GLES20.glDepthMask(depthMask);
        if (srcRgb != -1 && dstRgb != -1 && srcAlpha != -1 && dstAlpha != -1) {
            GLES20.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
        }
    }

    /**
     * Maps the saved flag to glEnable or glDisable, so a capability that was off before the pass
     * is switched off again even if the pass turned it on.
     */
    private static void enable(int cap, boolean on) {
        if (on) {
            GLES20.glEnable(cap);
        } else {
            GLES20.glDisable(cap);
        }
    }
}
