package com.prilaren.zendavo.edit.export;

import android.opengl.EGLSurface;

import app.egl.EglCore;
import gl.RenderTarget;

/**
 * An export's GL side: the frame source feeding it, the renderer, and the EGL core and surface it
 * draws on. app.callbacks.ActionRunnable kind 2 tears it down.
 */
public final class Exporter {
    public FrameSource frameSource;
    public RenderTarget surfaceRenderer;
    public EglCore eglCore;
    public EGLSurface eglSurface;

    public interface FrameSource {
        void stop();
    }
}
