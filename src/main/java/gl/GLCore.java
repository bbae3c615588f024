package gl;

import android.opengl.EGLSurface;

import app.egl.EglCore;

/** An EGL context with the 2x2 offscreen surface it is current on. */
public class GLCore {
    public EglCore eglCore;
    public EGLSurface surface;
}
