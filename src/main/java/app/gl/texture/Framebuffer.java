/*
 * Creates one GL framebuffer object when constructed, which needs a current GL context, and keeps
 * a one-element array where TexturePool.beginRender saves the previously bound framebuffer for
 * endRender to restore.
 */
package app.gl.texture;

import android.opengl.GLES20;

public class Framebuffer {

    public final int framebufferId;
    public final int[] savedFramebuffer;
    public Framebuffer() {
        this.savedFramebuffer = new int[]{0};
        final int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        this.framebufferId = frameBuffers[0];
    }
}
