/*
 * Handle for the default frame buffer of a window surface. Binding checks that this core's context
 * and this surface are current before selecting framebuffer 0, and unbinding swaps the surface's
 * buffers.
 */
package app.gl;

import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.glBindFramebuffer;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import app.egl.EglCore;
import gl.util.GlUtil;

// EGL surface 自带的默认帧缓冲 (id 0)
public final class DefaultFrameBuffer implements FrameBufferHandle {
    public final EglCore eglCore;
    public final EGLSurface eglSurface;

    public int width;
    public int height;

    public DefaultFrameBuffer(EglCore eglCore, EGLSurface eglSurface, int width,
                              int height) {
        this.eglCore = eglCore;
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    @Override
    public void bind() {
        // Throws if the display is gone or if another context or draw surface is current, because
        // framebuffer 0 would then belong to a different surface.
        if (eglCore.display == null
                || !eglCore.context.equals(EGL14.eglGetCurrentContext())
                || !eglSurface.equals(EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW))) {
            throw new IllegalStateException("???");
        } else {
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void unbind() {
        // Each unbind swaps buffers, so every bind/unbind pair presents a frame.
        if (!EGL14.eglSwapBuffers(eglCore.display, eglSurface)) {
            // A failed swap is reported through GlUtil.checkGlError with this label.
            GlUtil.checkGlError("DefFrameBuffer unbind swap buffer");
        }
    }
}
