/*
 * Creates one GL framebuffer name at construction and keeps a one-element slot for the binding to
 * restore afterwards.
 */
package app.quaratro;

import android.opengl.GLES20;

public final class FramebufferHandle
{
    public final int framebufferId;
    public final int[] savedFramebuffer;
    
    public FramebufferHandle() {
        this.savedFramebuffer = new int[1];
        final int[] array = { 0 };
        GLES20.glGenFramebuffers(1, array, 0);
        this.framebufferId = array[0];
    }
}
