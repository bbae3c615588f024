/*
 * Sets up the GL pipeline that takes in camera frames and renders them into an export target. The
 * setup runs as a Runnable. It first releases whatever a previous setup left in the shared
 * VideoExportEnv, then copies the RenderParams into it. Next it creates an EGL surface and makes
 * it current, builds the input texture, SurfaceTexture and Surface, and creates the drawing
 * helpers. Finally it hooks frame arrival to FrameAvailableRelay and hands the input Surface to
 * the caller.
 */
package videoexport;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.billing.CameraSettings;
import app.quaratro.GlContextUtil;
import app.media.MathUtils;

import filter.FilterChain;
import filter3.FadeFilter;
import filter3.PassthroughFilter;
import filter3.Texture2dFilter;

import camera.gesture.ResultCallback;

import gl.util.GlUtil;

public final class ExportSetupTask implements Runnable {
    public final VideoExportEnv env;
    public final RenderParams params;
    public final Surface surface;
    public final ResultCallback<Surface> callback;

    public ExportSetupTask(VideoExportEnv env, RenderParams params, Surface surface, ResultCallback<Surface> callback) {
        this.env = env;
        this.params = params;
        this.surface = surface;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The fields are copied into locals so the rest of run() reads from one fixed set of
        // references.
        VideoExportEnv env = this.env;
        RenderParams params = this.params;
        Surface surface = this.surface;
        ResultCallback<Surface> callback = this.callback;

        // release resources of a previous setup
        env.release();
        // release() must come before any field is assigned, because it clears textures, drawers
        // and surfaces that this method is about to recreate.
        env.params = params;

        // size of output video
        env.width = params.width;
        env.height = params.height;
        // size of viewport

        Rect rect = MathUtils.cropRectEven(env.width, env.height, params.scale);
        env.viewportWidth = rect.width();
        env.viewportHeight = rect.height();
        float sw = (float) env.width;
        float sh = (float) env.height;
        // Four (s, t) pairs that map the crop rectangle into the full frame. The bottom edge comes
        // first. For a 1080x1920 output and a rect of left 0, top 240, right 1080, bottom 1680,
        // the pairs are (0, 0.875), (1, 0.875), (0, 0.125), (1, 0.125).
        env.texMatrix = new float[]{
                rect.left / sw, rect.bottom / sh,
                rect.right / sw, rect.bottom / sh,
                rect.left / sw, rect.top / sh,
                rect.right / sw, rect.top / sh
        };
        env.mirrored = params.mirrored;
        env.frontFacing = params.frontFacing;
        if (!env.mirrored) {
            env.bitmapCallback = null;
        }

        // new surface
        if (surface == null) {
            // With no target Surface, rendering goes to an offscreen surface at viewport size.
            // Otherwise it goes to a window surface on the given Surface.
            env.eglSurface = env.glEnv.glCore.createOffscreenSurface(env.viewportWidth, env.viewportHeight);
        } else {
            env.eglSurface = env.glEnv.glCore.createWindowSurface(surface);
        }
        // The context must be current before the GL texture is created below.
        env.glEnv.glCore.makeCurrent(env.eglSurface);

        if (env.textureId == -1) {
            env.textureId = GlUtil.createTexture();
        }
        // The SurfaceTexture is bound to the GL texture. Frames written into env.surface end up in
        // textureId.
        env.surfaceTexture = new SurfaceTexture(env.textureId);
        env.surface = new Surface(env.surfaceTexture);

        // gl context
        if (env.renderer == null) {
            // The release() above sets all of these helpers to null, so each run of this task
            // builds fresh ones.
            env.renderer = GlContextUtil.getInstance();
        }
        if (env.textureDrawer == null) {
            env.textureDrawer = new FadeFilter();
        }
        if (env.frameProcessor == null) {
            env.frameProcessor = new FilterChain(env.renderer);
            if (env.mirrored) {
                // Only the mirrored pipeline marks the chain for pending setup and picks its
                // active chain from the camera settings.
                env.frameProcessor.pendingSetup = true;
                env.frameProcessor.activeChain = CameraSettings.getInstance().getSlowShutterMode();
            }
        }
        if (env.overlayDrawer == null) {
            env.overlayDrawer = new PassthroughFilter();
        }
        if (env.colorDrawer == null) {
            env.colorDrawer = new Texture2dFilter();
        }

        // setup surface texture
        env.surfaceTexture.setDefaultBufferSize(env.width, env.height);
        // Frame arrival is forwarded through the relay, which posts work to the render thread
        // until the env is marked released.
        env.surfaceTexture.setOnFrameAvailableListener(new FrameAvailableRelay(env));

        if (callback != null) {
            // The caller gets the input Surface that a producer should draw camera frames into.
            callback.onResult(env.surface);
        }
    }
}
