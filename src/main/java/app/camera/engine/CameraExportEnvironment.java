/*
 * Holds the GL and camera state for one export pass: the EGL thread, the camera's external texture
 * and SurfaceTexture, four filter stages, the render target and the EGL output surface. Other code
 * sets the public fields directly. release() is the single teardown path, and it leaves the object
 * empty so that it can be filled again.
 */
package app.camera.engine;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.egl.GlThread;
import gl.util.GlUtil;
import app.gl.filter.DarkFadeFilter;
import app.gl.filter.ExternalTextureFilter;
import app.gl.filter.SimpleTextureFilter;
import app.render.FilterChainRenderer;
import ads.loader.GlMatrix;
import gl.GlContext;
import gl.RenderTarget;

public final class CameraExportEnvironment {
    public int width;
    public int height;
    /**
     * Created once in the constructor and kept for the object's whole life; release() only borrows
     * its display to unbind and destroy the EGL surface.
     */
    public final GlThread egl;
    public boolean initialized = false;
    /**
     * -1 marks "no texture held"; release() deletes only ids other than -1 and then puts -1 back.
     */
    public int cameraTextureId = -1;
    public RenderTarget renderer;

    public SurfaceTexture surfaceTexture;
    public float[] transformMatrix;
    public DarkFadeFilter effectA;
    public FilterChainRenderer effectB;
    public SimpleTextureFilter effectC;
    public ExternalTextureFilter effectD;
    public CaptureResultConsumer frameListener;

    public int orientation;
    public RenderParams stateMachine;

    public EGLSurface eglSurface;
    public Surface surface;
    public int rotation;
    public boolean released;
    public boolean paused = false;
    public int frameCount;
    public int textureId;
    public boolean ready;
    public final GlMatrix frameTimer = new GlMatrix();

    public CameraExportEnvironment() {
        egl = new GlThread(null);
    }

    /**
     * Teardown order is the Surface and SurfaceTexture, the texture, the filters and the render
     * target, then the EGL surface, so the GL deletes run while the context is still current.
     * Each step is null-guarded and clears its field, so a second call does nothing for parts
     * already freed.
     */
    public final void release() {
        released = false;
        paused = false;
        frameListener = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (cameraTextureId != -1) {
            GlUtil.deleteTexture(cameraTextureId);
            cameraTextureId = -1;
        }
        if (effectA != null) {
            effectA.release();
            effectA = null;
        }
        if (effectB != null) {
            effectB.release();
            effectB = null;
        }
        if (effectC != null) {
            effectC.release();
            effectC = null;
        }
        if (effectD != null) {
            effectD.release();
            effectD = null;
        }
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
        if (eglSurface != null) {
            // Unbind the context before destroying the output surface
            EGLDisplay display = egl.eglCore.display;
            EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
            // Both draw and read surfaces become EGL_NO_SURFACE and the context becomes
            // EGL_NO_CONTEXT, so the surface is no longer current when eglDestroySurface runs. EGL
            // frees a non-current surface at once instead of deferring the free until it stops
            // being current.
            EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(egl.eglCore.display, eglSurface);
            eglSurface = null;
        }
        // Runs on every call, including when no EGL surface was held and the block above was
        // skipped.
        GlContext.releaseCurrent();
    }
}
