/*
 * Runs on the render thread and finishes GL setup for a PreviewView once its SurfaceHolder has a
 * surface, then posts a DeferredCameraAction to the main thread. Each resource is created only
 * while its field on the view still holds null or -1. Running the task again after a partial setup
 * therefore fills in only what is missing and reuses the rest. The new window surface is made
 * current before any texture or filter is built, because GL texture creation needs a current EGL
 * context.
 */
package app.preview2;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.SurfaceHolder;

import com.android.camera.panorama.MosaicRenderer;

import app.camera.engine.CameraConfig;
import app.camera.engine.DeferredCameraAction;
import app.camera.support.ThreadUtil;
import app.quaratro.GlContextUtil;
import egl.GlCore;
import gl.util.GlUtil;
import filter.FilterChain;
import filter3.FadeFilter;
import filter3.PassthroughFilter;

/**
 * Merged surface tasks, picked by kind: 3 runs on a PreviewView's render thread once its surface
 * exists; it builds what is missing (window surface, camera and mosaic textures, filters) and
 * then lets the controller open the camera.
 */
public final class SurfaceSetupTask implements Runnable {
    /**
     * For kind 3 this must be a PreviewView.SurfaceCallback, or the cast in run throws
     * ClassCastException.
     */
    public final Object target;
    public final SurfaceHolder holder;
    public final CameraConfig controller;
    public final int kind;

    public SurfaceSetupTask(Object target, SurfaceHolder holder, CameraConfig controller, int kind) {
        this.target = target;
        this.holder = holder;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 3 has a branch, so any other kind returns without doing anything.
        switch (kind) {
            case 3: {
                PreviewView view = ((PreviewView.SurfaceCallback) target).preview;
                GlCore glCore = PreviewView.glCoreOf(view);
                // Without a GlCore there is no display or config to build a surface from, so the
                // task stops and the camera action below is never posted.
                if (glCore == null) {
                    return;
                }
                if (view.eglSurface == null) {
                    EGLSurface windowSurface = EGL14.eglCreateWindowSurface(glCore.display, glCore.config,
                            holder.getSurface(), new int[]{EGL14.EGL_NONE}, 0);
                    // On failure nothing is stored, so eglSurface stays null and a later run tries
                    // again.
                    if (windowSurface == null || windowSurface.equals(EGL14.EGL_NO_SURFACE)) {
                        return;
                    }
                    view.eglSurface = windowSurface;
                    glCore.makeCurrent(view.eglSurface);
                }
                // -1 marks a texture id that has not been created yet, and the same holds for
                // secondTextureId below.
                if (view.textureId == -1) {
                    view.textureId = GlUtil.createTexture();
                }
                if (view.surfaceTexture == null) {
                    view.surfaceTexture = new SurfaceTexture(view.textureId);
                    view.surfaceTexture.setOnFrameAvailableListener(new FirstFrameListener(view));
                }
                if (view.fboManager == null) {
                    view.fboManager = GlContextUtil.getInstance();
                }
                if (view.fadeFilter == null) {
                    view.fadeFilter = new FadeFilter();
                }
                if (view.filterChain == null) {
                    view.filterChain = new FilterChain(view.fboManager);
                }
                if (view.passthroughFilter == null) {
                    view.passthroughFilter = new PassthroughFilter();
                }
                if (view.secondTextureId == -1) {
                    view.secondTextureId = MosaicRenderer.init();
                }
                if (view.secondTexture == null) {
                    view.secondTexture = new SurfaceTexture(view.secondTextureId);
                    view.secondTexture.setOnFrameAvailableListener(new TextureFrameListener(view));
                }
                // This is posted only after every resource above exists, so the controller
                // proceeds only once setup is complete; any early return above skips it.
                ThreadUtil.runOnMainThread(new DeferredCameraAction(controller, 1));
                break;
            }
        }
    }
}
