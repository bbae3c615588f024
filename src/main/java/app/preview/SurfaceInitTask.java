package app.preview;

import app.camera.engine.CameraConfig;
import app.camera.engine.DeferredCameraAction;
import app.camera.support.ThreadUtil;

import gl.GlContext;

import egl.GlCore;
import gl.util.GlUtil;

import app.gl.filter.DarkFadeFilter;
import app.gl.filter.SimpleTextureFilter;
import app.render.FilterChainRenderer;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.camera.panorama.MosaicRenderer;

import java.util.Objects;

/**
 * Render-thread task that builds the GL resources of a preview surface.
 * Posted from {@link PreviewOwner#surfaceCreated}.
 *
 * <p>Each resource is only created when it is not set yet. The steps:
 * <ol>
 *     <li>Create the EGL window surface for the holder's Surface and
 *         make it current.</li>
 *     <li>Allocate the camera texture and its {@link SurfaceTexture}
 *         with a {@link PreviewFrameListener}.</li>
 *     <li>Obtain the offscreen render target and create the filters
 *         and the filter-chain renderer.</li>
 *     <li>Initialize the mosaic renderer texture and bind its
 *         SurfaceTexture to a {@link PreviewTextureListener}.</li>
 *     <li>Notify the camera controller on the main thread.</li>
 * </ol>
 */
public final class SurfaceInitTask implements Runnable {
    public final CameraConfig controller;
    public final PreviewOwner owner;
    public final SurfaceHolder holder;

    public SurfaceInitTask(PreviewOwner owner, SurfaceHolder holder, CameraConfig controller) {
        this.owner = owner;
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public final void run() {
        PreviewSurfaceView preview = owner.preview;
        GlCore glCore = PreviewSurfaceView.glCoreOf(preview);
        // Without a GlCore nothing is created, and the controller is not notified either.
        if (glCore == null) {
            return;
        }

        if (preview.eglSurface == null) {
            Surface surface = holder.getSurface();
            // A list holding only EGL_NONE requests the default window-surface attributes.
            int[] attrs = new int[]{EGL14.EGL_NONE};
            EGLSurface windowSurface = EGL14.eglCreateWindowSurface(glCore.display, glCore.config, surface, attrs, 0);
            EGL14.eglGetError();
            if (windowSurface == null || windowSurface.equals(EGL14.EGL_NO_SURFACE)) {
                return;
            }
            preview.eglSurface = windowSurface;
            // The surface must be current before any texture, program or framebuffer below is
            // created, because those belong to the current context.
            glCore.makeCurrent(windowSurface);
        }

        // -1 marks a texture that is not allocated. releaseResources resets it to -1, so a
        // recreated surface allocates a new one.
        if (preview.oesTextureId == -1) {
            preview.oesTextureId = GlUtil.createTexture();
        }

        if (preview.previewTexture == null) {
            preview.previewTexture = new SurfaceTexture(preview.oesTextureId);
            preview.previewTexture.setOnFrameAvailableListener(new PreviewFrameListener(preview));
        }

        if (preview.offscreenFbo == null) {
            preview.offscreenFbo = GlContext.getCurrent();
        }

        if (preview.filterChain == null) {
            preview.filterChain = new DarkFadeFilter();
        }

        if (preview.compositor == null) {
            // The renderer takes offscreenFbo, so it must be created after it.
            preview.compositor = new FilterChainRenderer(preview.offscreenFbo);
        }

        if (preview.colorFilter == null) {
            preview.colorFilter = new SimpleTextureFilter();
        }

        // The mosaic SurfaceTexture is rebuilt whenever its id or the SurfaceTexture is missing.
        // Any old one is released first, so a new one can bind the current id.
        if (preview.mosaicTextureId == -1 || preview.proTexture == null) {
            if (preview.mosaicTextureId == -1) {
                preview.mosaicTextureId = MosaicRenderer.init();
            }

            if (preview.proTexture != null) {
                preview.proTexture.release();
                preview.proTexture = null;
            }

            preview.proTexture = new SurfaceTexture(preview.mosaicTextureId);
            preview.proTexture.setOnFrameAvailableListener(new PreviewTextureListener(preview));
        }

        CameraConfig cameraConfig = controller;
        Objects.requireNonNull(cameraConfig);
        // The controller hears about the preview only after every resource exists; the early
        // return above skips this.
        ThreadUtil.runOnMainThread(new DeferredCameraAction(cameraConfig, 1));
    }
}
