/*
 * Rebuilds a CameraExportEnvironment for new RenderParams. It releases the previous state, derives
 * the output size, the rotation-swapped dimensions and the crop's texture coordinates, then
 * creates an offscreen or window EGL surface and makes it current. With that context current it
 * reuses or creates the camera texture, makes a fresh SurfaceTexture and input Surface, and
 * creates any filter objects still missing, folding the requested rotation into the simple texture
 * filter's matrix. Finally it attaches a FrameAvailableListener and hands the input Surface to the
 * ResultCallback.
 */
package app.camera.engine;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.Matrix;
import android.view.Surface;

import app.billing.CameraSettings;
import app.gif.PreviewLayoutUtils;
import app.egl.EglCore;
import app.egl.GlThread;
import gl.util.GlUtil;
import app.gl.filter.DarkFadeFilter;
import app.gl.filter.ExternalTextureFilter;
import app.gl.filter.GlProgramFilter;
import app.gl.filter.SimpleTextureFilter;
import app.render.FilterChainRenderer;
import camera.gesture.ResultCallback;
import gl.GlContext;

public final class RendererSetupRunnable implements Runnable {
    public final CameraExportEnvironment renderer;
    public final RenderParams params;
    public final Surface surface;
    public final ResultCallback callback;

    public RendererSetupRunnable(CameraExportEnvironment renderer, RenderParams params, Surface surface, ResultCallback callback) {
        this.renderer = renderer;
        this.params = params;
        this.surface = surface;
        this.callback = callback;
    }

    @Override
    public void run() {
        CameraExportEnvironment renderer = this.renderer;
        RenderParams params = this.params;
        Surface surface = this.surface;
        ResultCallback callback = this.callback;

        // Clears the previous setup before its fields are overwritten below.
        renderer.release();

        renderer.stateMachine = params;
        // The input width and height are kept in fields named textureId and frameCount, and later
        // become the SurfaceTexture's default buffer size.
        renderer.textureId = params.width;
        renderer.frameCount = params.height;
        // crop comes from cropRect and the input size via fitRect; a positive target size
        // overrides its dimensions, so targetWidth 0 with a crop 1280 wide gives width 1280.
        Rect crop = PreviewLayoutUtils.fitRect(params.cropRect, params.width, params.height);
        renderer.width = params.targetWidth > 0 ? params.targetWidth : crop.width();
        renderer.height = params.targetHeight > 0 ? params.targetHeight : crop.height();
        // At 90 or 270 degrees the dimensions swap: a 1920x1080 output gives rotation 1080 and
        // orientation 1920, while 0 and 180 keep them.
        boolean swap = renderer.stateMachine.rotated &&
                (renderer.stateMachine.rotation == 90 || renderer.stateMachine.rotation == 270);
        renderer.rotation = swap ? renderer.height : renderer.width;
        renderer.orientation = swap ? renderer.width : renderer.height;
        // The eight floats are four (u, v) corners of the crop in normalized input coordinates:
        // (left, bottom), (right, bottom), (left, top), (right, top); a crop spanning 0 to 960 of
        // a 1920 width gives u values 0 and 0.5.
        renderer.transformMatrix = new float[8];
        renderer.transformMatrix[0] = crop.left / (float) params.width;
        renderer.transformMatrix[1] = crop.bottom / (float) params.height;
        renderer.transformMatrix[2] = crop.right / (float) params.width;
        renderer.transformMatrix[3] = renderer.transformMatrix[1];
        renderer.transformMatrix[4] = renderer.transformMatrix[0];
        renderer.transformMatrix[5] = crop.top / (float) params.height;
        renderer.transformMatrix[6] = renderer.transformMatrix[2];
        renderer.transformMatrix[7] = renderer.transformMatrix[5];
        renderer.released = params.released;
        renderer.ready = params.ready;
        if( !renderer.released ) {
            renderer.frameListener = null;
        }
        // create render target
        GlThread egl = renderer.egl;
        // With no Surface the target is an offscreen buffer at the output size; otherwise a window
        // surface wraps the given Surface with an empty attribute list.
        if( surface == null ) {
            renderer.eglSurface = egl.eglCore.createOffscreenSurface(renderer.width, renderer.height);
        }
        else {
            EglCore glSurfaceFactory = egl.eglCore;
            int[] attributes = { EGL14.EGL_NONE };
            EGLSurface eglSurface = EGL14.eglCreateWindowSurface(glSurfaceFactory.display, glSurfaceFactory.config, surface, attributes, 0);
            EGL14.eglGetError();
            renderer.eglSurface = eglSurface;
        }

        // The new surface must be current before textures and filters are created below, since GL
        // calls act on the current context.
        egl.eglCore.makeCurrent(renderer.eglSurface);

        // The camera texture is created once and reused by later setups; -1 means it does not
        // exist yet.
        if( renderer.cameraTextureId == -1 ) {
            renderer.cameraTextureId = GlUtil.createTexture();
        }
        // A new SurfaceTexture and Surface are made on every run, even when the texture is reused.
        renderer.surfaceTexture = new SurfaceTexture(renderer.cameraTextureId);
        renderer.surface = new Surface(renderer.surfaceTexture);

        // Objects are created only when missing, so a rebuild keeps existing ones; effectB is
        // built on the GL context stored here.
        if( renderer.renderer == null ) {
            renderer.renderer = GlContext.getCurrent();
        }
        if( renderer.effectA == null ) {
            renderer.effectA = new DarkFadeFilter();
        }
        if( renderer.effectB == null ) {
            renderer.effectB = new FilterChainRenderer(renderer.renderer);
            // Only when effectB is first created and released is set does it get flagged for init,
            // with the current slow-shutter mode as its pending pass.
            if( renderer.released ) {
                renderer.effectB.needsInit = true;
                renderer.effectB.pendingPass = CameraSettings.getInstance().getSlowShutterMode();
            }
        }
        if( renderer.effectC == null ) {
            renderer.effectC = new SimpleTextureFilter();
        }
        if( renderer.effectD == null ) {
            renderer.effectD = new ExternalTextureFilter();
        }
        if( params.rotated ) {
            // rotate the texture coordinates around the z axis and move them back into the unit square
            GlProgramFilter effect = renderer.effectC;
            float[] defaults = GlUtil.DEFAULT_MATRIX;
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            // 450 becomes 90; a negative value stays negative and matches none of the translate
            // cases.
            int rotation = params.rotation % 360;
            // Each translate is applied before the rotation: at 90 degrees (u, v) becomes (1 - v,
            // u), so (0, 0) goes to (1, 0) and the square stays within [0, 1].
            Matrix.rotateM(matrix, 0, rotation, 0.0F, 0.0F, 1.0F);
            if (rotation == 90) {
                Matrix.translateM(matrix, 0, 0.0F, -1.0F, 0.0F);
            }
            else if (rotation == 180) {
                Matrix.translateM(matrix, 0, -1.0F, -1.0F, 0.0F);
            }
            else if (rotation == 270) {
                Matrix.translateM(matrix, 0, -1.0F, 0.0F, 0.0F);
            }

            // Only effectC gets the rotation; when rotated is false, effectC keeps whatever matrix
            // it already had.
            effect.textureMatrixBuffer = GlUtil.createFloatBuffer(matrix);
        }
        // Buffers use the full input size, not the cropped output size.
        renderer.surfaceTexture.setDefaultBufferSize(renderer.textureId, renderer.frameCount);
        // Set after the surfaces exist, so each new frame posts work back through renderer.egl.
        renderer.surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(renderer));

        // The caller gets the input Surface only after all of the setup above has finished.
        callback.onResult(renderer.surface);
    }
}
