/*
 * Shows the camera preview on a SurfaceView whose GL work runs on a separate render thread, and
 * turns touches on it into camera actions. Frame listeners call requestRender, which posts a task
 * to the render thread; drawFrame then latches the newest frame and either runs it through the
 * filter chain into the window or, in panorama mode, through MosaicRenderer with motion tracking,
 * then swaps buffers. The GL fields are shared with SurfaceInitTask, which builds them, and
 * releaseResources, which frees them, with -1 and null marking what is absent. onTouchEvent reads
 * and writes touch state on the camera config to drive slider drags, tap-to-focus and recording
 * toggles.
 */
package app.preview;

import app.export.UiTaskRunnable;
import app.billing.CameraSettings;
import app.billing.FunctionMode;
import app.camera.Camera1Controller;
import app.camera2.CameraController;
import app.camera.engine.CameraConfig;
import app.gif.PreviewLayoutUtils;
import app.gl.filter.DarkFadeFilter;
import app.gl.filter.GlProgramFilter;
import app.gl.filter.SimpleTextureFilter;
import app.panorama.PanoramaController;
import app.render.FilterChainRenderer;
import app.task.ActionRunnable;
import app.task.ClickCallbacks;

import touch.TouchConfig;

import gl.GlContext;
import gl.GlTexture;
import gl.RenderTarget;
import gl.TexturePool.PooledTexture;

import app.mosaic.MosaicHandle;

import sound.SoundManager;

import egl.GlCore;
import gl.util.GlUtil;
import egl.RenderThread;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.android.camera.panorama.MosaicRenderer;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.function.ccd.CCDLayout;
import com.prilaren.zendavo.function.fuji.FujiLayout;
import com.prilaren.zendavo.function.iphone.IPhoneLayout;
import com.prilaren.zendavo.function.promode.ProModeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Camera-preview surface backed by a {@link SurfaceView} and a dedicated
 * {@link RenderThread} that owns the EGL context.
 *
 * <p>Per frame the camera texture is either rendered through
 * {@link DarkFadeFilter} into an offscreen {@link RenderTarget}, composed
 * by {@link FilterChainRenderer} and shown through
 * {@link SimpleTextureFilter}, or, in panorama mode, handed to
 * {@link MosaicRenderer} whose preview is shown instead.
 */
@SuppressLint("ViewConstructor")
public final class PreviewSurfaceView extends SurfaceView implements PreviewHost {
    /**
     * Shared camera config: onMeasure and onTouchEvent delegate to it, getCoords reads its preview
     * size, and setPreviewDisplay's caller gets the texture from here.
     */
    public final CameraConfig cameraController;
    /**
     * Null whenever no render thread exists; PreviewOwner creates and clears it, and getGLCore and
     * requestRender check it, so calls made after teardown do nothing.
     */
    public RenderThread renderThread;
    /**
     * Window surface that eglSwapBuffers presents; null until SurfaceInitTask creates it and again
     * after releaseResources.
     */
    public EGLSurface eglSurface;

    public boolean busy;
    /**
     * Written by setDrawSwitching on the caller's thread and read by drawFrame on the render
     * thread.
     */
    public boolean drawSwitching;
    /**
     * Two-slot output that measureView fills; slot 0 and slot 1 become the width and height specs
     * handed to super.onMeasure, and the array is reused on every measure pass.
     */
    public final int[] measuredSize;

    /**
     * Final pass that draws a texture into the currently bound target; drawMosaicFrame also uses
     * it to copy into the bitmap texture.
     */
    public SimpleTextureFilter colorFilter;
    /**
     * First pass in the non-panorama path; samples the camera texture with transformMatrix and the
     * crop coords from getCoords.
     */
    public DarkFadeFilter filterChain;
    /**
     * Pool of offscreen textures: obtainTexture, attachTexture and releaseTexture are used in
     * pairs so each pooled texture goes back after its pass.
     */
    public RenderTarget offscreenFbo;
    /**
     * Camera SurfaceTexture over oesTextureId, used when panorama mode is off.
     */
    public SurfaceTexture previewTexture;
    /**
     * Takes the first pass output and returns a new texture that the caller must release back to
     * offscreenFbo.
     */
    public FilterChainRenderer compositor;

    /**
     * -1 means not allocated; drawFrame skips a non-panorama pass while it is -1.
     */
    public int oesTextureId;
    /**
     * SurfaceTexture over mosaicTextureId; the camera writes into it in panorama mode and
     * drawFrame reads from it then.
     */
    public SurfaceTexture proTexture;
    /**
     * Texture returned by MosaicRenderer.init, -1 until then; panorama passes are skipped while it
     * is -1.
     */
    public int mosaicTextureId;
    /**
     * Destination for {@link SurfaceTexture#getTransformMatrix}, reused on
     * every render pass.
     */
    public final float[] transformMatrix;

    /**
     * Returns the render thread's {@link GlCore}, or null when there is no
     * render thread.
     */
    private GlCore getGLCore() {
        return renderThread == null ? null : renderThread.glCore;
    }

    public PreviewSurfaceView(CameraConfig controller, Context context) {
        super(context);
        // The -1 sentinels tell SurfaceInitTask to allocate these textures and tell
        // releaseResources there is nothing to delete.
        oesTextureId = -1;
        mosaicTextureId = -1;
        transformMatrix = new float[16];
        busy = false;
        drawSwitching = false;

        measuredSize = new int[]{0, 0};
        cameraController = controller;

        // All GL setup starts from this callback's surfaceCreated, so nothing renders before the
        // window surface exists.
        getHolder().addCallback(new PreviewOwner(this));
    }

    /**
     * Releases the EGL surface, textures, filters and render targets of the
     * given view. Runs on the render thread.
     */
    public static void releaseResources(PreviewSurfaceView preview) {
        if (preview.eglSurface != null) {
            GlCore glCore = preview.getGLCore();
            if (glCore != null) {
                EGLDisplay display = glCore.display;
                // Unbinding first means the surface is no longer current, so eglDestroySurface can
                // free it immediately instead of deferring until it is released.
                EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
                EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(glCore.display, preview.eglSurface);
            }
            // Cleared even when no GlCore is left, so the next SurfaceInitTask creates a fresh
            // window surface instead of reusing a stale handle.
            preview.eglSurface = null;
        }
        // Resetting to -1 keeps the sentinel rule intact so a later init allocates a new texture.
        if (preview.oesTextureId != -1) {
            GlUtil.deleteTexture(preview.oesTextureId);
            preview.oesTextureId = -1;
        }
        if (preview.previewTexture != null) {
            preview.previewTexture.release();
            preview.previewTexture = null;
        }
        GlProgramFilter filterChain = preview.filterChain;
        if (filterChain != null) {
            filterChain.release();
            preview.filterChain = null;
        }
        if (preview.compositor != null) {
            preview.compositor.release();
            preview.compositor = null;
        }
        GlProgramFilter colorFilter = preview.colorFilter;
        if (colorFilter != null) {
            colorFilter.release();
            preview.colorFilter = null;
        }
        if (preview.offscreenFbo != null) {
            preview.offscreenFbo.destroy();
            preview.offscreenFbo = null;
        }
        if (preview.mosaicTextureId != -1) {
            GlUtil.deleteTexture(preview.mosaicTextureId);
            preview.mosaicTextureId = -1;
        }
        if (preview.proTexture != null) {
            preview.proTexture.release();
            preview.proTexture = null;
        }
        if (preview.proTexture != null) {
            preview.proTexture.release();
            preview.proTexture = null;
        }
        GlContext.releaseCurrent();
    }

    /**
     * Main render pass, run on the render thread. In panorama mode
     * (function mode 4) the frame goes to {@link MosaicRenderer}; otherwise
     * it goes through the filter chain. While {@link #drawSwitching} is
     * set, the pass only resets the GL state before swapping buffers.
     * A failing {@link SurfaceTexture#updateTexImage} is logged and the
     * pass continues.
     */
    public static void drawFrame(PreviewSurfaceView preview) {
        // Without a render thread there is no display to swap on, so the pass ends without
        // drawing.
        GlCore glCore = preview.getGLCore();
        if (glCore == null) return;

        FunctionMode functionMode = FunctionMode.FunctionModeHolder.INSTANCE;
        functionMode.getClass();
        boolean ptrMode = FunctionMode.isPanoramaMode();
        // The texture chosen here must match what setPreviewDisplay gave the camera, since both
        // pick by the same panorama-mode test.
        SurfaceTexture portrait = ptrMode ? preview.proTexture : preview.previewTexture;
        // Panorama needs proTexture and mosaicTextureId; otherwise previewTexture and oesTextureId
        // are needed. For example, with panorama off, oesTextureId 5 and previewTexture set, the
        // pass runs whatever mosaicTextureId holds.
        if ((ptrMode || preview.oesTextureId != -1) && portrait != null && (!ptrMode || preview.mosaicTextureId != -1)) {
            try {
                // Latches the newest camera frame into the texture; if it throws, the trace is
                // printed and the pass still renders and swaps.
                portrait.updateTexImage();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A switching pass still reaches eglSwapBuffers below, so the window keeps being
            // presented while content is skipped.
            if (preview.drawSwitching) {
                GlUtil.resetState();
            } else {
                int surfaceWidth = preview.getWidth();
                int surfaceHeight = preview.getHeight();
                // Read after updateTexImage so the matrix belongs to the frame just latched.
                portrait.getTransformMatrix(preview.transformMatrix);
                GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
                // Null when there is no camera config; panorama then falls back to the default
                // coords below.
                float[] coords = preview.getCoords();

                if (ptrMode) {
                    GlUtil.resetState();
                    if (coords == null) {
                        coords = GlProgramFilter.TEXTURE_COORDS;
                    }
                    // Stage 0 only previews without warping; other stages warp, read the frame
                    // back to the CPU and run motion tracking.
                    if (PanoramaController.stage == 0) {
                        MosaicRenderer.setWarping(false);
                        // Coords are four x,y corner pairs and each y is flipped with 1 - y; a
                        // bottom of 0.9 is passed as 0.1.
                        MosaicRenderer.preprocess(preview.transformMatrix, coords[0], 1.0f - coords[1], coords[2], 1.0f - coords[3], coords[4], 1.0f - coords[5], coords[6], 1.0f - coords[7]);
                        preview.drawMosaicFrame(surfaceWidth, surfaceHeight);
                    } else {
                        MosaicRenderer.setWarping(true);
                        MosaicRenderer.preprocess(preview.transformMatrix, coords[0], 1.0f - coords[1], coords[2], 1.0f - coords[3], coords[4], 1.0f - coords[5], coords[6], 1.0f - coords[7]);
                        // Moves the GPU frame to CPU memory before the preview draw so the
                        // tracking step below has its source data.
                        MosaicRenderer.transferGPUtoCPU();
                        preview.drawMosaicFrame(surfaceWidth, surfaceHeight);
                        MosaicHandle tracker = PanoramaController.getInstance().mosaic;
                        if (tracker.active) {
                            long time = System.currentTimeMillis();
                            // writeIndex alternates between 0 and 1, so timestamps acts as a
                            // two-slot buffer; a cursor of 1 writes slot 1 and leaves writeIndex
                            // at 0.
                            int writeCursor = tracker.writeIndex;
                            tracker.timestamps[writeCursor] = time;
                            tracker.writeIndex = (writeCursor + 1);
                            tracker.writeIndex %= 2;
                            // A frame is processed only when its slot differs from the last slot
                            // processed, and that slot is then recorded.
                            if (writeCursor != tracker.lastIndex) {
                                tracker.lastIndex = writeCursor;
                                // Below 200 frames the engine tracks and reports with a false
                                // flag; once frameCount reaches 200 the last position is reported
                                // with a true flag and no tracking runs.
                                if (tracker.frameCount < 200) {
                                    // Slots 2 and 5 give the tracked x and y, and slot 9 gives the
                                    // frame count that drives the 200-frame limit.
                                    float[] trackResult = tracker.engine.setSourceImageFromGPU();
                                    float centerCropW = trackResult[10];
                                    tracker.frameCount = (int) trackResult[9];
                                    float trackedX = trackResult[2];
                                    float trackedY = trackResult[5];
                                    // A lastTime of 0 marks the first sample, which only seeds
                                    // position and time because there is no earlier frame to diff
                                    // against.
                                    if (tracker.lastTime == 0.0f) {
                                        tracker.lastX = trackedX;
                                        tracker.lastY = trackedY;
                                        tracker.lastTime = time;
                                    } else {
                                        // Keep running sums over the last three frame deltas
                                        int idx = tracker.index;
                                        // The slot's old delta leaves the sums before being
                                        // overwritten; at index 2, an old dx of 4 and a new dx of
                                        // 6 turn a sumDx of 10 into 12.
                                        tracker.sumDx -= tracker.dxs[idx];
                                        tracker.sumDy -= tracker.dys[idx];
                                        tracker.sumDt -= tracker.dts[idx];
                                        tracker.dxs[idx] = Math.abs(trackedX - tracker.lastX);
                                        tracker.dys[idx] = Math.abs(trackedY - tracker.lastY);
                                        // Time deltas are stored in seconds: 33 ms becomes 0.033.
                                        tracker.dts[idx] = (float) (time - tracker.lastTime) / 1000.0f;
                                        tracker.sumDx += tracker.dxs[idx];
                                        tracker.sumDy += tracker.dys[idx];
                                        tracker.sumDt += tracker.dts[idx];
                                        tracker.lastX = trackedX;
                                        tracker.lastY = trackedY;
                                        tracker.lastTime = time;
                                        tracker.index++;
                                        // Index cycles 0, 1, 2, so the sums always cover the three
                                        // newest deltas once three have been stored.
                                        tracker.index %= 3;
                                    }

                                    ClickCallbacks callback = tracker.listener;
                                    if (callback != null) {
                                        // Position is scaled by 4 over the tracker size; lastX 270
                                        // with width 1080 gives 1.0.
                                        float angleX = tracker.lastX * 4.0f / (float) tracker.width;
                                        float angleY = tracker.lastY * 4.0f / (float) tracker.height;
                                        callback.onFling(angleX, angleY, false);
                                    }
                                } else {
                                    ClickCallbacks callback = tracker.listener;
                                    if (callback != null) {
                                        float angleX = tracker.lastX * 4.0f / (float) tracker.width;
                                        float angleY = tracker.lastY * 4.0f / (float) tracker.height;
                                        callback.onFling(angleX, angleY, true);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    RenderTarget renderTarget = preview.offscreenFbo;
                    // The first pass needs a surface-sized texture attached as its target before
                    // the filter draws into it.
                    PooledTexture oesTextureHandle = renderTarget.obtainTexture(surfaceWidth, surfaceHeight);
                    renderTarget.attachTexture(oesTextureHandle);
                    preview.filterChain.setTextureCoords(coords);
                    GlProgramFilter filter = preview.filterChain;
                    float[] transformMatrix = preview.transformMatrix;
                    filter.getClass();
                    transformMatrix.clone();
                    // The filter reads its texture matrix from this buffer, so it is rebuilt from
                    // the latched frame's matrix on each pass.
                    filter.textureMatrixBuffer = GlUtil.createFloatBuffer(transformMatrix);
                    preview.filterChain.drawFrame(preview.oesTextureId);
                    renderTarget.bindFramebuffer();
                    FilterChainRenderer compositor = preview.compositor;
                    CameraConfig configController = preview.cameraController;
                    boolean skipFilters = false;
                    // Filters are skipped only for a Camera1Controller combined with
                    // isVideoOrOther; any other case runs the full chain.
                    if (configController != null && configController.camera1Controller instanceof Camera1Controller) {
                        if (functionMode.isVideoOrOther()) {
                            skipFilters = true;
                        }
                    }

                    compositor.skipFilters = skipFilters;
                    GlTexture filterChainOutputTexture = compositor.process(oesTextureHandle, surfaceWidth, surfaceHeight);
                    // The input texture is returned to the pool only after process, once the
                    // compositor has finished reading it.
                    renderTarget.releaseTexture(oesTextureHandle);
                    // Draws the compositor output to the window, then returns that texture to the
                    // pool as well.
                    preview.colorFilter.drawFrame(filterChainOutputTexture.id);
                    preview.offscreenFbo.releaseTexture(filterChainOutputTexture);
                }
            }

            // Presents the frame; reached both by a normal pass and by a switching pass.
            EGL14.eglSwapBuffers(glCore.display, preview.eglSurface);
        }
    }

    public static GlCore glCoreOf(PreviewSurfaceView preview) {
        return preview.getGLCore();
    }

    /**
     * Panorama render step: advances {@link MosaicRenderer}, draws its
     * preview into an offscreen texture, optionally renders a copy of it at
     * the panorama controller's requested size for its bitmap listener, and
     * shows the result through {@link SimpleTextureFilter}.
     */
    public final void drawMosaicFrame(int w, int h) {
        // MosaicRenderer is stepped before its preview is drawn into the pooled texture attached
        // below.
        MosaicRenderer.ready();
        MosaicRenderer.step();
        GlTexture mosaicFboTexture = this.offscreenFbo.obtainTexture(w, h);
        this.offscreenFbo.attachTexture(mosaicFboTexture);
        MosaicRenderer.stepPreview();
        this.offscreenFbo.bindFramebuffer();
        PanoramaController panoramaController = PanoramaController.getInstance();
        panoramaController.getClass();
        FunctionMode functionMode = FunctionMode.FunctionModeHolder.INSTANCE;
        functionMode.getClass();
        boolean panoramaMode = FunctionMode.isPanoramaMode();
        int mosaicTextureId = mosaicFboTexture.id;
        // pendingFrames and skippedFrames serve as the width and height of the bitmap texture, so
        // a copy is made only when both are positive and a listener is set.
        if (panoramaMode && panoramaController.pendingFrames > 0 && panoramaController.skippedFrames > 0 && panoramaController.bitmapListener != null) {
            PanoramaController panoramaController1 = PanoramaController.getInstance();
            panoramaController1.getClass();
            GlTexture mosaicMapTexture = this.offscreenFbo.obtainTexture(PanoramaController.getInstance().pendingFrames, PanoramaController.getInstance().skippedFrames);
            this.offscreenFbo.attachTexture(mosaicMapTexture);
            // Copies the mosaic preview into the requested-size texture, which toBitmap then reads
            // back for the listener.
            this.colorFilter.drawFrame(mosaicTextureId);
            this.offscreenFbo.bindFramebuffer();
            PanoramaController panoramaController2 = PanoramaController.getInstance();
            panoramaController2.bitmapListener.onResult(mosaicMapTexture.toBitmap());
            this.offscreenFbo.releaseTexture(mosaicMapTexture);
            // Restores the surface-sized viewport before the on-screen draw that follows.
            GLES20.glViewport(0, 0, w, h);
        }

        this.colorFilter.drawFrame(mosaicTextureId);
        // The mosaic texture goes back to the pool after its last use in the on-screen draw.
        this.offscreenFbo.releaseTexture(mosaicFboTexture);
    }

    /**
     * Fits the view's aspect ratio into the camera preview and normalizes the resulting rectangle
     * to 0..1, giving corners in the order left-bottom, right-bottom, left-top, right-top.
     */
    private float[] getCoords() {
        if (this.cameraController == null) {
            return null;
        }

        CameraConfig controller = this.cameraController;
        int width = controller.previewHeight;
        int height = controller.previewWidth;
        List<CameraController.PreviewSize> cropRegionList = new ArrayList<>();
        Collections.sort(cropRegionList, new CameraController.SizeAreaComparator());
        float targetAspectRatio = (float) this.getWidth() / (float) this.getHeight();
        Rect bounds = PreviewLayoutUtils.fitRect(targetAspectRatio, height, width);
        // fullWidth is previewWidth and fullHeight is previewHeight, matching the arguments given
        // to fitRect; with 1920 by 1080 and bounds left 240, right 1680, top 0, bottom 1080 the
        // result is 0.125, 1, 0.875, 1, 0.125, 0, 0.875, 0.
        float fullWidth = (float) height;
        float fullHeight = (float) width;
        float left = (float) bounds.left / fullWidth;
        float bottom = (float) bounds.bottom / fullHeight;
        float right = (float) bounds.right / fullWidth;
        float top = (float) bounds.top / fullHeight;
        return new float[]{left, bottom, right, bottom, left, top, right, top};
    }

    public final void requestRender() {
        RenderThread thread = renderThread;
        if (thread == null) return;

        // Can be called from the frame listeners' thread; the work itself runs later on the render
        // thread, and nothing is posted once the thread is gone.
        thread.post(new ActionRunnable(1, this));
    }

    @Override
    public PreviewSurfaceView getView() {
        return this;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureView writes the final specs into measuredSize, which are then passed to
        // super.onMeasure.
        this.cameraController.measureView(widthMeasureSpec, heightMeasureSpec, this.measuredSize);
        super.onMeasure(this.measuredSize[0], this.measuredSize[1]);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        CameraConfig controller = this.cameraController;
        controller.getClass();
        PanoramaController panoramaController = PanoramaController.getInstance();
        panoramaController.getClass();
        FunctionMode functionMode = FunctionMode.FunctionModeHolder.INSTANCE;
        functionMode.getClass();
        // In panorama stage 1 every touch is consumed without any handling, falling through to the
        // final return.
        boolean panoramaStageOne = FunctionMode.isPanoramaMode() && PanoramaController.stage == 1;
        if (!panoramaStageOne) {
            controller.uiHandler.removeCallbacksAndMessages(null);
            controller.activity.runOnUiThread(new UiTaskRunnable(2, controller));
            // Read before the detectors run, so the later checks use the value from the start of
            // this event.
            boolean shouldRefresh = controller.shouldRefresh;
            // A gesture taken by the tap detector ends handling; otherwise the scale detector
            // still sees the event.
            if (controller.tapDetector.onTouchEvent(event)) {
                return true;
            } else {
                controller.scaleDetector.onTouchEvent(event);

                // Without a camera1Controller only an ACTION_UP while the camera is closed does
                // anything, reopening it; every event is consumed.
                if (controller.camera1Controller == null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (controller.cameraState == CameraConfig.CameraOpenState.CAMERAOPENSTATE_CLOSED) {
                            controller.reopenCamera();
                            return true;
                        }
                    }
                    return true;
                } else if (event.getPointerCount() != 1) {
                    // Marks the gesture as multi-touch so the later ACTION_UP skips tap-to-focus;
                    // each single-pointer ACTION_DOWN clears it.
                    controller.isMultiTouch = true;
                    return true;
                } else {
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
                            controller.isMultiTouch = false;
                            controller.downX = event.getX();
                            controller.downY = event.getY();
                            functionMode.getClass();
                            if (!FunctionMode.isProMode() && !FunctionMode.isCcdMode() && !FunctionMode.isIphoneMode() && !FunctionMode.isFujiMode()) {
                                int touchMode = controller.touchMode;
                                if (touchMode == 1 || touchMode == 0 || touchMode == 3) {
                                    Pair<Integer, Integer> previewOffset = controller.getPreviewOffset();
                                    // Slider hit test around the preview offset point: x within
                                    // twice touchSlopX and y within touchSlopY. With offset 500,
                                    // touchOffsetX 20 and touchSlopX 30, baseX is 520 and x from
                                    // 460 to 580 is accepted.
                                    float baseX = (float) previewOffset.first + TouchConfig.touchOffsetX;
                                    float baseY = (float) previewOffset.second;
                                    if (Math.abs(controller.downX - baseX) <= TouchConfig.touchSlopX * 2.0f && Math.abs(controller.downY - baseY) <= TouchConfig.touchSlopY) {
                                        controller.isDraggingSlider = true;
                                        controller.touchDownTime = System.currentTimeMillis();
                                        return true;
                                    }
                                }
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                            float x = event.getX();
                            float y = event.getY();
                            functionMode.getClass();
                            if (!FunctionMode.isProMode()) {
                                float deltaY = y - (float) controller.getPreviewOffset().second;
                                if (controller.isDraggingSlider) {
                                    // Progress is half the vertical distance from the preview
                                    // offset: y 900 with offset 800 gives 50.
                                    controller.setSliderProgress(deltaY / 2.0f);
                                    return true;
                                }
                            }
                        }
                    } else {
                        // Ending a slider drag consumes the ACTION_UP and records the release
                        // time, so it never counts as a tap.
                        if (controller.isDraggingSlider) {
                            controller.isDraggingSlider = false;
                            controller.sliderReleaseTime = System.currentTimeMillis();
                            return true;
                        }

                        if (!controller.isMultiTouch) {
                            float x = event.getX();
                            float y = event.getY();
                            float dx = x - controller.downX;
                            float dy = y - controller.downY;
                            // Tap threshold of 31 dp in pixels; at density 3 this is 93.5, and
                            // squared distances are compared so no square root is needed.
                            float displayMetrics = controller.previewHost.getView().getResources().getDisplayMetrics().density * 31.0f + 0.5f;
                            if (!(dy * dy + dx * dx > displayMetrics * displayMetrics)) {
                                CameraSettings instance = CameraSettings.getInstance();
                                instance.getClass();
                                int captureMode = CameraSettings.getCaptureMode();
                                // A capture mode of 2 is treated as video; it decides between
                                // toggling recording and updating parameters below.
                                boolean isVideoMode = captureMode == 2;
                                SoundManager soundManager = SoundManager.getInstance();
                                soundManager.getClass();
                                MainActivity activity = controller.activityHolder.activity;
                                // Mode-specific panel hiding happens only when the activity's
                                // camera is open.
                                if (activity.cameraConfig.cameraState == CameraConfig.CameraOpenState.CAMERAOPENSTATE_OPENED) {
                                    activity.hidePanels();
                                    functionMode.getClass();
                                    if (FunctionMode.isProMode()) {
                                        ProModeLayout proModeLayout = activity.functionLayouts.proModeLayout;
                                    } else if (FunctionMode.isSlowShutterMode()) {
                                        activity.functionLayouts.zoomBar.collapseZoomBar();
                                    } else if (FunctionMode.isVideoMode()) {
                                        activity.hideSubMenus();
                                    } else if (FunctionMode.isIphoneMode()) {
                                        IPhoneLayout iphoneLayout = activity.functionLayouts.iPhoneLayout;
                                    } else if (FunctionMode.isCcdMode()) {
                                        CCDLayout ccdLayout = activity.functionLayouts.ccdLayout;
                                    } else if (FunctionMode.isFujiMode()) {
                                        FujiLayout fujiLayout = activity.functionLayouts.fujiLayout;
                                    }
                                }
                                controller.setSliderProgress(0.0f);
                                // An unlocked, ready controller ends the tap here; reaching the
                                // next check unlocked means it was not ready, so it is unlocked.
                                if (!controller.isLocked && controller.isReady()) {
                                    return true;
                                }

                                if (!controller.isLocked) {
                                    controller.unlock();
                                }

                                controller.updateUi();
                                if (controller.camera1Controller != null && !controller.isShutterBusy && shouldRefresh && !isVideoMode && !controller.camera1Controller.isFocusing()) {
                                    controller.isFocusRequested = false;
                                    float[] points = new float[]{event.getX(), event.getY()};
                                    if (controller.camera1Controller != null) {
                                        // The preview matrix is refreshed and inverted so the
                                        // view-space touch point maps into camera coordinates.
                                        controller.refreshPreviewMatrix();
                                        controller.previewMatrix.invert(controller.inverseMatrix);
                                    }

                                    controller.inverseMatrix.mapPoints(points);
                                    float[] focusPoint = new float[]{points[0], points[1]};
                                    float focusX = focusPoint[0];
                                    float focusY = focusPoint[1];
                                    // 100x100 focus area, kept inside the -1000..1000 camera coordinate range
                                    Rect rect = new Rect();
                                    rect.left = (int) focusX - 50;
                                    rect.right = (int) focusX + 50;
                                    rect.top = (int) focusY - 50;
                                    rect.bottom = (int) focusY + 50;
                                    // Clamping keeps the area 100 wide: focusX -980 gives left
                                    // -1030, which becomes -1000 with right -900.
                                    if (rect.left < -1000) {
                                        rect.left = -1000;
                                        rect.right = -900;
                                    } else if (rect.right > 1000) {
                                        rect.right = 1000;
                                        rect.left = 900;
                                    }

                                    if (rect.top < -1000) {
                                        rect.top = -1000;
                                        rect.bottom = -900;
                                    } else if (rect.bottom > 1000) {
                                        rect.bottom = 1000;
                                        rect.top = 900;
                                    }

                                    List<CameraController.MeteringArea> focusAreas = new ArrayList<>();
                                    focusAreas.add(new CameraController.MeteringArea(rect));
                                    // The point and time are stored when the metering areas are
                                    // accepted or focus is enabled.
                                    if (controller.camera.setMeteringAreas(focusAreas) || controller.isFocusEnabled()) {
                                        controller.isFocusRequested = true;
                                        controller.focusX = points[0];
                                        controller.focusY = points[1];
                                        if (controller.isFocusEnabled()) {
                                            controller.focusTime = System.currentTimeMillis();
                                        }
                                    }
                                }

                                // In video mode an unlocked tap toggles recording instead of
                                // updating camera parameters.
                                if (!controller.isLocked && shouldRefresh && isVideoMode) {
                                    MainActivity mainActivity = controller.activityHolder.activity;
                                    mainActivity.toggleRecording();
                                    return true;
                                } else {
                                    if (shouldRefresh) {
                                        controller.updateCameraParams(false, true);
                                    }

                                    return true;
                                }
                            }
                        }
                    }

                    return true;
                }
            }
        }
        return true;
    }

    /**
     * @param drawSwitching when true, {@link #drawFrame} skips rendering and
     *                      only resets the GL state before swapping buffers.
     */
    public void setDrawSwitching(boolean drawSwitching) {
        this.drawSwitching = drawSwitching;
        // Requests a pass right away so the change shows without waiting for the next camera
        // frame.
        this.requestRender();
    }

    @Override
    public void setPreviewDisplay(CameraController controller) {
        try {
            if (controller != null) {
                FunctionMode mode = FunctionMode.FunctionModeHolder.INSTANCE;
                mode.getClass();
                // Must pick the same texture drawFrame reads for the current mode; any exception
                // is printed and the call returns normally.
                controller.setPreviewTexture(FunctionMode.isPanoramaMode() ? this.proTexture : this.previewTexture);
                this.requestRender();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op on this view.
     */
    @Override
    public void setVideoRecorder(MediaRecorder recorder) {
    }
}
