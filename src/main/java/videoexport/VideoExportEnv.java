/*
 * Holds every piece of GL state for rendering exported camera video on one RenderThread.
 * ExportSetupTask fills the fields. drawFrame consumes them for each frame: it latches the newest
 * camera frame, draws it cropped and rotated into a pooled FBO texture, and runs the FilterChain.
 * It then draws the result to the EGL surface and swaps. release() tears the state down in an
 * order that keeps the GL context usable until the surface goes. init() posts that release once to
 * the render thread and sets released, so the frame relay stops.
 */
package videoexport;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.Buffer;

import app.billing.CameraSettings;
import app.quaratro.FboTextureManager;
import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;

import filter.FilterChain;
import filter3.FadeFilter;
import filter3.PassthroughFilter;
import filter3.Texture2dFilter;

import camera.gesture.ResultCallback;

import app.gl.GlMatrix;

import egl.RenderThread;
import gl.util.GlUtil;

/**
 * gl environment for rendering exported camera video
 */
public final class VideoExportEnv {

    // immutable
    public final RenderThread glEnv;

    /**
     * -1 means no GL texture exists. release() deletes the texture and restores -1, so a later
     * setup creates a new one.
     */
    public int textureId = -1;

    public SurfaceTexture surfaceTexture;

    /**
     * Wraps surfaceTexture. This is the Surface handed out to the frame producer.
     */
    public Surface surface;

    public EGLSurface eglSurface;

    /**
     * Pool of FBO textures. Every obtainTexture in drawFrame is paired with a releaseTexture in
     * the same frame.
     */
    public FboTextureManager renderer;

    public RenderParams params;

    /**
     * Output size, also used as the SurfaceTexture default buffer size and as the divisor for
     * texMatrix.
     */
    public int width;

    public int height;

    /**
     * Chooses which drawFrame branch runs. When true at setup, the FilterChain is created with
     * pending setup.
     */
    public boolean mirrored;
    public boolean frontFacing;
    public FadeFilter textureDrawer;
    public FilterChain frameProcessor;
    public PassthroughFilter overlayDrawer;
    public Texture2dFilter colorDrawer;
    /**
     * Used only on the mirrored path, together with captureRequested. release() clears both.
     */
    public ResultCallback<Bitmap> bitmapCallback;
    /**
     * Refilled from the SurfaceTexture on each frame, then rotated before drawing.
     */
    public final GlMatrix transformMatrix;
    public float[] texMatrix;
    /**
     * One-shot flag. drawFrame clears it as soon as it delivers a bitmap.
     */
    public boolean captureRequested;

    /**
     * Crop rectangle size. It sizes the offscreen surface, every pooled texture, the captured
     * bitmap and the glViewport.
     */
    public int viewportWidth;
    public int viewportHeight;
    /**
     * init() sets this to true after posting release(). From then on, FrameAvailableRelay stops
     * posting.
     */
    public boolean released;

    public VideoExportEnv() {
        this.released = false;
        this.textureId = -1;
        this.transformMatrix = new GlMatrix();
        this.captureRequested = false;
        // Each env owns its own render thread. All GL work for this env is meant to be posted to
        // it.
        this.glEnv = new RenderThread("CameraVideoExportEnv");
    }

    /**
     * release() is posted to glEnv only on the first call, while released is false.
     */
    public final void init() {
        if (!released) {
            // release() runs on the render thread, where the GL context lives, and not on the
            // caller's thread.
            glEnv.post(this::release);
        }
        released = true;
    }

    /**
     * Each resource is nulled or reset after it is freed, so a repeated call skips it.
     * GlContextUtil.releaseInstance() still runs on every call. The Surface is released before its
     * SurfaceTexture, and the GL texture delete needs the context still current.
     */
    public final void release() {
        mirrored = false;
        captureRequested = false;
        bitmapCallback = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != -1) {
            GlUtil.deleteTexture(textureId);
            textureId = -1;
        }
        if (textureDrawer != null) {
            textureDrawer.release();
            textureDrawer = null;
        }
        if (frameProcessor != null) {
            frameProcessor.releaseResources();
            frameProcessor = null;
        }
        if (overlayDrawer != null) {
            overlayDrawer.release();
            overlayDrawer = null;
        }
        if (colorDrawer != null) {
            colorDrawer.release();
            colorDrawer = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (eglSurface != null) {
            // Last, so the GL deletes above still run with the context current. The surface is
            // released from the context before it is destroyed, so the context is never left
            // current on a destroyed surface.
            glEnv.glCore.makeNothingCurrent();
            glEnv.glCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
        GlContextUtil.releaseInstance();
    }

    /**
     * Renders one frame and does nothing when no SurfaceTexture exists. updateTexImage needs the
     * GL context current on the calling thread.
     */
    public static void drawFrame(VideoExportEnv env) {
        if (env.surfaceTexture != null) {
            // Latches the newest camera frame into textureId.
            env.surfaceTexture.updateTexImage();
            // update transform matrix
            GlMatrix transformMatrix = env.transformMatrix;
            SurfaceTexture surfaceTexture = env.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.getTransformMatrix(transformMatrix.matrix);
                ((Buffer) transformMatrix.matrixBuffer.put(transformMatrix.matrix)).position(0);
            }
            // set viewport
            GLES20.glViewport(0, 0, env.viewportWidth, env.viewportHeight);

            if (env.mirrored) {
                if (env.frontFacing) {
                    // Front frames are rotated 90 degrees and back frames 270, the same in both
                    // branches.
                    env.transformMatrix.rotate(90.0f);
                } else {
                    env.transformMatrix.rotate(270.0f);
                }
                // draw camera preview to a frame buffer
                GlTexture fboTexture = env.renderer.obtainTexture(env.viewportWidth, env.viewportHeight);
                env.renderer.attachTexture(fboTexture);
                env.textureDrawer.setTextureCoords(env.texMatrix);
                boolean isFrontFacingNoMirror = CameraSettings.getInstance().isFrontMirror();
                // only the back camera gets the flipped vertices here
                if ((!env.frontFacing || !isFrontFacingNoMirror) && (!env.frontFacing || isFrontFacingNoMirror)) {
                    env.textureDrawer.setVertexMatrix(GlUtil.verticalFlip);
                }
                env.textureDrawer.setTextureMatrix(env.transformMatrix.matrix);
                // renderer filter
                env.textureDrawer.applyFade(env.textureId);
                // The default framebuffer is restored before the chain runs, so later draws no
                // longer go into fboTexture.
                env.renderer.restoreFramebuffer();
                // apply effect
                env.frameProcessor.setRotation(360 - env.params.rotation + 270);
                if (!env.frontFacing) {
                    // Only the back camera sets the flag here. For the front camera this branch
                    // leaves it untouched.
                    env.frameProcessor.flipVertical = true;
                }
                GlTexture effectedTexture = env.frameProcessor.process(fboTexture, env.viewportWidth, env.viewportHeight);
                // The chain returns a new texture, so the source can go back to the pool at once.
                env.renderer.releaseTexture(fboTexture);

                if (env.captureRequested && env.bitmapCallback != null) {
                    // deliver the requested snapshot of the processed frame
                    env.captureRequested = false;
                    // The snapshot is read from the processed texture at viewport size, before it
                    // is drawn out.
                    Bitmap bitmap = GlUtil.textureToBitmap(effectedTexture.texture, env.viewportWidth, env.viewportHeight);
                    env.bitmapCallback.onResult(bitmap);
                    env.frameProcessor.reset();
                }

                // output
                env.overlayDrawer.applyPassthrough(effectedTexture.texture);
                env.renderer.releaseTexture(effectedTexture);

            } else {
                if (env.frontFacing) {
                    env.transformMatrix.rotate(90.0f);
                } else {
                    env.transformMatrix.rotate(270.0f);
                }
                GlTexture videoTexture = env.renderer.obtainTexture(env.viewportWidth, env.viewportHeight);
                env.renderer.attachTexture(videoTexture);
                env.textureDrawer.setTextureCoords(env.texMatrix);
                // Here the front camera gets the vertical flip, the reverse of the mirrored
                // branch.
                if (env.frontFacing) {
                    env.textureDrawer.setVertexMatrix(GlUtil.verticalFlip);
                }
                env.textureDrawer.setTextureMatrix(env.transformMatrix.matrix);
                env.textureDrawer.applyFade(env.textureId);
                env.renderer.restoreFramebuffer();

                boolean isFrontFacingNoMirror = CameraSettings.getInstance().isFrontMirror();
                // Front camera with the mirror setting on: an extra pass flips the frame. The flip
                // is horizontal for rotation 0 or 180 and vertical otherwise.
                if (env.frontFacing && isFrontFacingNoMirror) {
                    // redraw the video texture with a rotation-dependent flip
                    GlTexture newVideoTexture = env.renderer.obtainTexture(env.viewportWidth, env.viewportHeight);
                    env.renderer.attachTexture(newVideoTexture);
                    if (env.params.rotation == 0 || env.params.rotation == 180) {
                        env.colorDrawer.setVertexMatrix(GlUtil.horizontalFlip);
                    } else {
                        env.colorDrawer.setVertexMatrix(GlUtil.verticalFlip);
                    }
                    env.colorDrawer.applyTexture2d(videoTexture.texture);
                    env.renderer.restoreFramebuffer();
                    env.renderer.releaseTexture(videoTexture);
                    // The unflipped texture has already gone back to the pool, and the flipped one
                    // takes its place for the chain.
                    videoTexture = newVideoTexture;
                }

                // apply effect
                env.frameProcessor.setRotation(90);
                if (env.frontFacing) {
                    if (env.params.rotation == 90 || env.params.rotation == 270) {
                        env.frameProcessor.setRotation(270);
                    }
                    env.frameProcessor.flipVertical = !isFrontFacingNoMirror;
                }

                GlTexture effectedTexture = env.frameProcessor.process(videoTexture, env.viewportWidth, env.viewportHeight);
                env.renderer.releaseTexture(videoTexture);

                // output
                env.overlayDrawer.applyPassthrough(effectedTexture.texture);
                env.renderer.releaseTexture(effectedTexture);
            }

            // present the frame
            env.glEnv.glCore.swapBuffers(env.eglSurface);
        }
    }

}
