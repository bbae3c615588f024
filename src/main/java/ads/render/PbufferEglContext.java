/*
 * Sets up an offscreen OpenGL ES 2.0 rendering context on the default EGL display and tears it
 * down again. initEgl fills the three fields in the order display, context, surface, then binds
 * them to the calling thread. releaseEgl undoes that in reverse, treating the EGL "no" sentinels
 * as the mark of what is already released. The fields are held as Object and cast back to their
 * EGL types at each use.
 */
package ads.render;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
public final class PbufferEglContext {
    public Object surface;
    public Object eglContext;
    public Object eglDisplay;

    public boolean initEgl() {
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        this.eglDisplay = display;
        // eglInitialize writes the major version into index 0 and the minor version into index 1
        // of this one array.
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        // Asks for 8 bits per RGBA channel, ES 2.0 rendering, the Android recordable flag and
        // 4-sample multisampling; the list must end with EGL_NONE.
        int[] configAttribs = {EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_SAMPLE_BUFFERS, 1, EGL14.EGL_SAMPLES, 4, EGL14.EGL_NONE};
        // Only the first matching config is requested, and it is used for both the context and the
        // surface.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        EGL14.eglChooseConfig((EGLDisplay) this.eglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0);
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // Passing EGL_NO_CONTEXT as the share argument means this context shares no objects with
        // any other context.
        this.eglContext = EGL14.eglCreateContext((EGLDisplay) this.eglDisplay, configs[0], context, contextAttribs, 0);
        int[] pbufferAttribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        EGLSurface surface = EGL14.eglCreatePbufferSurface((EGLDisplay) this.eglDisplay, configs[0], pbufferAttribs, 0);
        this.surface = surface;
        // The result is true only if the context and the 1 by 1 surface became current on this
        // thread.
        return EGL14.eglMakeCurrent((EGLDisplay) this.eglDisplay, surface, surface, (EGLContext) this.eglContext);
    }

    public void releaseEgl() {
        EGLSurface current = (EGLSurface) this.surface;
        EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
        // The context is unbound from this thread before its surface is destroyed, and each field
        // is reset to its sentinel so a second call skips that step.
        if (current != noSurface) {
            EGL14.eglMakeCurrent((EGLDisplay) this.eglDisplay, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface((EGLDisplay) this.eglDisplay, (EGLSurface) this.surface);
            this.surface = EGL14.EGL_NO_SURFACE;
        }
        EGLContext context = (EGLContext) this.eglContext;
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext((EGLDisplay) this.eglDisplay, context);
            this.eglContext = EGL14.EGL_NO_CONTEXT;
        }
        EGLDisplay display = (EGLDisplay) this.eglDisplay;
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglTerminate(display);
            this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        }
    }

    public PbufferEglContext() {
        this.surface = EGL14.EGL_NO_SURFACE;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
    }

    /**
     * Leaves all three fields null rather than setting the EGL sentinels that the no-argument
     * constructor sets.
     */
    public PbufferEglContext(int unused) {
    }
}
