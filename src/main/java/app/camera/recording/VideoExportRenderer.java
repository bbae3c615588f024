/*
 * Runs a camera-to-export GL pipeline on its own render thread. start posts setup, which builds a
 * window or offscreen EGL surface, a texture wrapped in a SurfaceTexture and a Surface, and the
 * filter stages, then hands that Surface to the callback so a producer can write frames into it.
 * Each frame written triggers FrameAvailableListener, which posts drawFrame. drawFrame crops the
 * frame to the aspect ratio, orients it, draws it into a pooled texture, runs it through the LUT
 * stage, reads it back as a bitmap if asked, and draws the result to the EGL surface. release
 * posts the teardown and quits the thread.
 */
package app.camera.recording;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import camera.gesture.ResultCallback;
import app.camera.gl.GlUtil;
import app.camera.gl.RenderThread;
import app.camera.gl.filter.ColorFilter2;
import app.camera.gl.filter.ShaderProgram;
import app.gpu.pipeline.LutFilterStage;
import app.gl.texture.GLTexture;
import app.gl.texture.TexturePool;
import app.camera.settings.CameraPrefs;
import app.util.GeometryUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoExportRenderer {
    /**
     * Set by release and never cleared; once it is true, start and scheduleDraw post nothing.
     */
    public boolean released;
    public final RenderThread renderThread;
    /**
     * releaseResources clears this, and setup calls releaseResources first, so a callback set
     * before start is dropped and has to be set again after setup has run.
     */
    public ResultCallback<Bitmap> captureCallback;

    /**
     * -1 means no texture exists. setup creates a texture in the current context, and
     * releaseResources deletes it and restores -1.
     */
    public int textureId;
    /**
     * Column-major 4x4 matrix that is refilled from the SurfaceTexture on every frame and then
     * rotated for orientation.
     */
    public final float[] transformMatrix;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public EGLSurface eglSurface;

    public TexturePool glRenderer;
    public ShaderProgram filterRenderer;
    public LutFilterStage blendRenderer;
    public ColorFilter2 captureRenderer;

    /**
     * Camera buffer size passed to setup; computeTexCoords crops within it.
     */
    public int viewWidth;
    public int viewHeight;
    public float aspectRatio;
    /**
     * Size of the crop found by computeTexCoords. It is used for the offscreen surface, the pooled
     * textures, the viewport and the read-back bitmap.
     */
    public int exportWidth;
    public int exportHeight;
    /**
     * Eight floats holding u,v pairs for the crop corners, in the order bottom-left, bottom-right,
     * top-left, top-right.
     */
    public float[] texCoords;

    /**
     * Copied from setup. It selects the slow-shutter filter mode in ensureRenderers and feeds into
     * the flip choice in drawFrame.
     */
    public boolean mirrored;
    /**
     * One-shot request: drawFrame reads back the next frame only while this is true and a callback
     * is set, and then clears it.
     */
    public boolean capturing;
    /**
     * Chooses between the 90 and 270 degree rotation in drawFrame and changes the horizontal flip
     * choice.
     */
    public boolean rotated;

    public VideoExportRenderer() {
        super();
        this.released = false;
        this.textureId = -1;
        this.transformMatrix = new float[16];
        // setup, the draws from scheduleDraw and the teardown are all posted to this one thread,
        // so they run where the EGL context is made current.
        this.renderThread = new RenderThread("CameraVideoExportEnv", null, 0);
        this.capturing = false;
    }

    public void setCaptureCallback(ResultCallback<Bitmap> resultCallback) {
        this.captureCallback = resultCallback;
    }

    public void start(
            Surface surface,
            int cameraWidth,
            int cameraHeight,
            float selectedAspectRatio,
            boolean mirror,
            boolean rotate,
            final ResultCallback<Surface> callback
    ) {
        // Does nothing after release. Otherwise the arguments are passed to setup in setup's own
        // order on the render thread.
        if (this.released) return;
        this.renderThread.post(() -> setup(cameraWidth, cameraHeight, selectedAspectRatio, mirror, rotate, surface, callback));
    }

    public void drawNow() {
        // Calls drawFrame on the calling thread, not by posting, so it only works when called on
        // the render thread, where the context is current.
        drawFrame();
    }

    public void release() {
        // Teardown is posted only on the first call, and it is queued before quit is requested.
        if (!this.released) this.renderThread.post(this::releaseResources);
        this.released = true;
        this.renderThread.quit();
    }

    public final void computeTexCoords() {
        final Rect rect = GeometryUtil.computeFitRect(this.viewWidth, this.viewHeight, this.aspectRatio);
        this.exportWidth = rect.width();
        this.exportHeight = rect.height();
        // Worked example: for a 1920x1080 view and a rect from (240,0) to (1680,1080), u is 0.125
        // and 0.875, v is 1.0 at the bottom and 0.0 at the top, and the export size becomes
        // 1440x1080.
        int left = rect.left;
        int width = this.viewWidth;
        int bottom = rect.bottom;
        int height = this.viewHeight;
        int right = rect.right;
        int top = rect.top;
        // Crop rectangle normalized to texture coordinates.
        this.texCoords = new float[]{
                ((float) left) / ((float) width),
                ((float) bottom) / ((float) height),
                ((float) right) / ((float) width),
                ((float) bottom) / ((float) height),
                ((float) left) / ((float) width),
                ((float) top) / ((float) height),
                ((float) right) / ((float) width),
                ((float) top) / ((float) height)
        };
    }

    /**
     * Rebuilds everything from scratch on the render thread. Old resources go first. The EGL
     * surface is made current before the camera texture and the renderers are created, so their GL
     * objects belong to this context. With no output surface, an offscreen surface of the export
     * size is used.
     */
    public void setup(
            int width,
            int height,
            float aspectRatio,
            boolean mirror,
            boolean rotate,
            Surface surface,
            final ResultCallback<Surface> callback
    ) {
        // This also clears mirrored, capturing and captureCallback, so a capture requested before
        // setup is dropped.
        this.releaseResources();
        this.viewWidth = width;
        this.viewHeight = height;
        this.aspectRatio = aspectRatio;
        // Must run before the offscreen surface is created, because that surface takes exportWidth
        // and exportHeight from this call.
        this.computeTexCoords();
        this.mirrored = mirror;
        this.rotated = rotate;
        if (!this.mirrored) this.captureCallback = null;
        if (surface == null) {
            this.eglSurface = this.renderThread.eglCore.createOffscreenSurface(this.exportWidth, this.exportHeight);
        } else {
            this.eglSurface = this.renderThread.eglCore.createWindowSurface(surface);
        }
        this.renderThread.eglCore.makeCurrent(this.eglSurface);
        // releaseResources has just reset textureId to -1, so each setup makes a new texture in
        // the context made current above.
        if (this.textureId == -1) this.textureId = GlUtil.createTexture();
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.surface = new Surface(this.surfaceTexture);
        // Runs after mirrored is set, so the LUT stage picks up the slow-shutter mode when the
        // setup is mirrored.
        this.ensureRenderers();
        // Producer buffers use the full camera size; only the output is cropped to the export
        // size.
        this.surfaceTexture.setDefaultBufferSize(width, height);
        this.surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
        if (callback != null) {
            // The callback receives the new input Surface on the render thread.
            callback.onResult(this.surface);
        }
    }

    /**
     * Must run on the render thread. The GL objects are deleted while the context is still
     * current. The context is released before the EGL surface is destroyed, so the surface is no
     * longer bound. Every step checks for null or -1, so a repeat call does nothing.
     */
    public final void releaseResources() {
        this.mirrored = false;
        this.capturing = false;
        this.captureCallback = null;
        Surface currentSurface = this.surface;
        if (currentSurface != null) {
            currentSurface.release();
            this.surface = null;
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.textureId != -1) {
            GlUtil.deleteTexture(this.textureId);
            this.textureId = -1;
        }

        if (this.filterRenderer != null) {
            this.filterRenderer.release();
            this.filterRenderer = null;
        }

        if (this.blendRenderer != null) {
            this.blendRenderer.release();
            this.blendRenderer = null;
        }

        if (this.captureRenderer != null) {
            this.captureRenderer.release();
            this.captureRenderer = null;
        }

        if (this.glRenderer != null) {
            this.glRenderer.destroy();
            this.glRenderer = null;
        }
        if (this.eglSurface != null) {
            this.renderThread.eglCore.releaseCurrent();
            EGL14.eglDestroySurface(this.renderThread.eglCore.display, this.eglSurface);
            this.eglSurface = null;
        }
    }

    /**
     * Creates only the stages that are null. The pool comes first because the LUT stage's
     * constructor takes it.
     */
    public final void ensureRenderers() {
        if (this.glRenderer == null) this.glRenderer = new TexturePool();
        if (this.filterRenderer == null) this.filterRenderer = new ShaderProgram();
        if (this.blendRenderer == null) {
            LutFilterStage filter = new LutFilterStage(this.glRenderer, true);
            this.blendRenderer = filter;
            // Only mirrored setups load the slow-shutter mode from prefs and mark it changed;
            // others keep the stage's default mode.
            if (this.mirrored) {
                filter.modeChanged = true;
                filter.filterMode = CameraPrefs.getInstance().getSlowShutterMode();
            }
        }
        if (this.captureRenderer == null) this.captureRenderer = new ColorFilter2();
    }

    public final void drawFrame() {
        // Nothing is drawn before setup or after releaseResources.
        if (this.surfaceTexture == null) return;
        // Latches the newest camera frame into textureId; this needs the context current on this
        // thread.
        this.surfaceTexture.updateTexImage();
        this.surfaceTexture.getTransformMatrix(this.transformMatrix);
        // With rotateM followed by translateM, texture coordinates are shifted first and then
        // rotated. So (u,v) becomes (1-v,u) when rotated and (v,1-u) otherwise, staying inside
        // 0..1 before the SurfaceTexture transform applies.
        if (this.rotated) {
            Matrix.rotateM(this.transformMatrix, 0, 90.0f, 0.0f, 0.0f, 1.0f);
            Matrix.translateM(this.transformMatrix, 0, 0.0f, -1.0f, 0.0f);
        } else {
            Matrix.rotateM(this.transformMatrix, 0, 270.0f, 0.0f, 0.0f, 1.0f);
            Matrix.translateM(this.transformMatrix, 0, -1.0f, 0.0f, 0.0f);
        }

        // The first pass draws into a pooled texture of the export size, so the viewport is set to
        // match it.
        GLES20.glViewport(0, 0, this.exportWidth, this.exportHeight);
        GLTexture texture = this.glRenderer.obtainTexture(this.exportWidth, this.exportHeight);
        this.glRenderer.beginRender(texture);
        this.filterRenderer.setTexCoords(this.texCoords);
        // Combined with the toggle below, the result is: not rotated flips when mirrored; rotated
        // with mirror-front on never flips; rotated with mirror-front off flips only when not
        // mirrored.
        boolean shouldFlipHorizontal = this.mirrored && (!this.rotated || !CameraPrefs.getInstance().isMirrorFront());
        if (this.rotated && !CameraPrefs.getInstance().isMirrorFront()) {
            shouldFlipHorizontal = !shouldFlipHorizontal;
        }
        if (shouldFlipHorizontal) {
            this.filterRenderer.setFlip(GlUtil.FLIP_HORIZONTAL);
        }
        this.filterRenderer.setTransformMatrix(this.transformMatrix);
        this.filterRenderer.draw(this.textureId);
        this.glRenderer.endRender();

        // The LUT stage returns its own pooled texture, so the first-pass texture goes back to the
        // pool at once, and blendResult goes back after the final draw.
        GLTexture blendResult = this.blendRenderer.apply(texture, this.exportWidth, this.exportHeight);
        this.glRenderer.releaseTexture(texture);
        if (this.capturing && this.captureCallback != null) {
            // Read the filtered frame back into a bitmap.
            this.capturing = false;
            int glTextureId = blendResult.textureId;
            int width = this.exportWidth;
            int height = this.exportHeight;

            int[] framebuffer = new int[1];
            GLES20.glGenFramebuffers(1, framebuffer, 0);

            int[] originalFramebuffer = new int[1];
            // The current framebuffer binding is saved and restored afterwards, so the final draw
            // below goes to the same target as before.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, originalFramebuffer, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, glTextureId, 0);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer
                    .allocateDirect(width * height * 4)
                    .order(ByteOrder.nativeOrder());
            // GL returns rows bottom-up and copyPixelsFromBuffer fills the bitmap top-down with no
            // row swap. RGBA bytes match the ARGB_8888 memory layout; for example, 1280x720 needs
            // 3686400 bytes.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            bitmap.copyPixelsFromBuffer(buffer);

            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, originalFramebuffer[0]);
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);

            this.captureCallback.onResult(bitmap);
            this.blendRenderer.reset();
        }

        this.captureRenderer.draw(blendResult.textureId);
        this.glRenderer.releaseTexture(blendResult);
        // Presents the frame on a window surface. On an offscreen surface the swap has no visible
        // target.
        EGL14.eglSwapBuffers(this.renderThread.eglCore.display, this.eglSurface);
    }

    public final void scheduleDraw() {
        // Frames that arrive after release are dropped rather than posted.
        if (released) return;
        this.renderThread.post(this::drawFrame);
    }
}
