/*
 * A SurfaceView that shows the camera preview through OpenGL. Its holder callback starts a
 * RenderThread when the surface is created and posts setup, resize and teardown tasks to it, and
 * releaseGl frees the GL objects the view holds. For each frame, drawFrame latches the newest
 * camera image and either passes it through the fade filter, the filter chain and the passthrough
 * filter using pooled FBO textures, or, in panorama mode, hands it to MosaicRenderer and tracks
 * how fast the mosaic offset moves. onTouchEvent turns touches into slider drags, tap metering
 * with a 100-unit box, or a camera reopen when no camera is present. drawFrame returns early until
 * the GL core and the texture for the current mode exist.
 */
package app.preview2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.camera.engine.CameraConfig;
import app.export.UiTaskRunnable;

import com.android.camera.panorama.MosaicRenderer;
import com.applovin.exoplayer2.m.a.j_2;
import com.prilaren.zendavo.MainActivity;

import sound.SoundManager;

import app.camera2.CameraController;
import app.camera.Camera1Controller;

import filter.FilterChain;

import id.CameraFeatures;

import filter3.FadeFilter;
import filter3.GlFilter;
import filter3.PassthroughFilter;

import egl.GlCore;
import egl.RenderThread;
import gl.util.GlUtil;

import app.quaratro.FboTextureManager;
import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;

import touch.TouchConfig;

import app.mosaic.MosaicHandle;
import app.panorama.PanoramaController;

import app.billing.CameraSettings;
import app.billing.FunctionMode;

import app.callback.ViewTask;

import app.task.ClickCallbacks;

import app.media.MathUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements ViewProvider, so callers reach this view through getView. The camera config passed in
 * supplies measuring, touch state and camera shutdown.
 */
@SuppressLint("ViewConstructor")
public final class PreviewView extends SurfaceView implements ViewProvider {

    /**
     * Filled by controller.measureView and then handed to super.onMeasure in place of the incoming
     * specs.
     */
    public final int[] size = new int[2];

    public final CameraConfig controller;

    /**
     * Created in surfaceCreated and set to null in surfaceDestroyed. While it is null,
     * requestRender and getGLCore do nothing.
     */
    public RenderThread glEnv;

    /**
     * Camera output texture for every mode except panorama. setPreviewDisplay gives it to the
     * camera, and drawFrame latches it.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Middle stage of the normal draw path. It turns the faded FBO texture into the texture that
     * is drawn to the screen.
     */
    public FilterChain filterChain;

    /**
     * Window surface swapped at the end of drawFrame. releaseGl makes nothing current before
     * releasing it.
     */
    public EGLSurface eglSurface;

    /**
     * GL texture id behind surfaceTexture, with -1 meaning not created. Outside panorama mode,
     * drawFrame skips every frame while it is -1.
     */
    public int textureId = -1;

    /**
     * Refilled from SurfaceTexture.getTransformMatrix on each drawn frame. It is passed to the
     * fade filter or to MosaicRenderer.preprocess.
     */
    public final float[] textureMatrix = new float[16];

    /**
     * Final stage that draws a pooled FBO texture onto the window surface.
     */
    public PassthroughFilter passthroughFilter;

    /**
     * First stage of the normal path. It draws the camera texture into a pooled FBO texture.
     */
    public FadeFilter fadeFilter;

    /**
     * While this is true, drawFrame still latches the new image, but it only resets GL state
     * before swapping.
     */
    public boolean drawSwitching = false;

    public boolean redrawPending = false;

    /**
     * Texture pool. Each texture obtained during a frame is released back to it within the same
     * frame.
     */
    public FboTextureManager fboManager;

    /**
     * 以下仅针对录像模式
     */
    public SurfaceTexture secondTexture;

    /**
     * Texture id for secondTexture, with -1 meaning not created. Although the comment above
     * mentions recording, drawFrame and setPreviewDisplay use secondTexture whenever
     * FunctionMode.isPanoramaMode is true.
     */
    public int secondTextureId = -1;

    /**
     * Set when the filter chain must be set up again; ActionRunnable kind 7 applies it on the GL
     * thread.
     */
    public boolean filterPending;

    /**
     * 以上仅针对录像模式
     */

    public PreviewView(Context context, final CameraConfig controller) {
        super(context);
        this.controller = controller;

        // GL work is never done here directly. Each callback only posts a task to the render
        // thread, so surface setup, resizing and teardown run in posting order on that thread.
        getHolder().addCallback(new SurfaceCallback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // An existing thread is reused. Because surfaceDestroyed clears the field, a
                // surface created after a destroy gets a fresh thread.
                if (glEnv == null) {
                    glEnv = new RenderThread("Preview Render");
                }
                // The task receives the callback rather than the view. It reaches the view through
                // the callback's preview field.
                glEnv.post(new SurfaceSetupTask(this, holder, controller, 3));
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // There is no null check here. This relies on surfaceCreated having already set
                // glEnv.
                glEnv.post(new MosaicResetTask(this, width, height));
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The teardown task is posted before quit, so it is queued ahead of the stop
                // request. Clearing glEnv afterwards turns later requestRender calls into no-ops.
                if (glEnv != null) {
                    glEnv.post(new ViewTask(PreviewView.this, 6));
                    glEnv.quit();
                    glEnv = null;
                }
                // The preview is marked not ready and the camera is shut down on every destroy,
                // even if no render thread existed.
                controller.isPreviewReady = false;
                controller.shutdown(false, null);
            }
        });
    }

    /**
     * The holder callback; the GL tasks it posts reach the view through preview.
     */
    public abstract class SurfaceCallback implements SurfaceHolder.Callback {
        /**
         * Holds the outer view because, inside the anonymous callback, this refers to the callback
         * itself.
         */
        public final PreviewView preview = PreviewView.this;
    }

    /**
     * Returns null once the render thread is gone. drawFrame and releaseGl both check for that
     * case.
     */
    private GlCore getGLCore() {
        return glEnv == null ? null : glEnv.glCore;
    }

    public static GlCore glCoreOf(PreviewView view) {
        return view.getGLCore();
    }

    /**
     * Frees resources in a fixed order: the EGL surface first, then the textures, the filters and
     * the FBO pool. Each field is reset to null or -1, so calling it again skips that field.
     */
    public static void releaseGl(PreviewView view) {
        // When the GL core is already gone, the surface reference is only dropped and no EGL call
        // is made.
        if (view.eglSurface != null) {
            GlCore glCore = view.getGLCore();
            if (glCore != null) {
                glCore.makeNothingCurrent();
                glCore.releaseSurface(view.eglSurface);
            }
            view.eglSurface = null;
        }
        if (view.textureId != -1) {
            GlUtil.deleteTexture(view.textureId);
            view.textureId = -1;
        }
        if (view.surfaceTexture != null) {
            view.surfaceTexture.release();
            view.surfaceTexture = null;
        }
        if (view.fadeFilter != null) {
            view.fadeFilter.release();
            view.fadeFilter = null;
        }
        if (view.filterChain != null) {
            view.filterChain.releaseResources();
            view.filterChain = null;
        }
        if (view.passthroughFilter != null) {
            view.passthroughFilter.release();
            view.passthroughFilter = null;
        }
        if (view.fboManager != null) {
            view.fboManager.release();
            view.fboManager = null;
        }

        if (view.secondTextureId != -1) {
            GlUtil.deleteTexture(view.secondTextureId);
            view.secondTextureId = -1;
        }
        if (view.secondTexture != null) {
            view.secondTexture.release();
            view.secondTexture = null;
        }

        if (view.secondTexture != null) {
            view.secondTexture.release();
            view.secondTexture = null;
        }

        // Releases the shared GL context helper after the view's own objects are freed.
        GlContextUtil.releaseInstance();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The controller writes its chosen width and height specs into size, and those replace the
        // specs passed in.
        controller.measureView(widthMeasureSpec, heightMeasureSpec, size);
        super.onMeasure(size[0], size[1]);
    }

    /**
     * Always consumes the event. The manual handling below runs only when tapDetector does not
     * handle the event, and the scale detector sees it first.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Objects.requireNonNull(CameraFeatures.getInstance());
        // isVideo is true in panorama mode. While the panorama stage is 1, every touch is
        // swallowed with no other effect.
        boolean isVideo = FunctionMode.isPanoramaMode();
        if (isVideo && PanoramaController.stage == 1) {
            return true;
        }
        // Any touch that gets this far cancels all pending messages on the UI handler and posts UI
        // task kind 2.
        controller.uiHandler.removeCallbacksAndMessages(null);
        controller.activity.runOnUiThread(new UiTaskRunnable(2, controller));
        // Read before the detectors run. When shouldRefresh is true, a tap neither meters nor
        // updates camera params.
        boolean isSingle = !controller.shouldRefresh;
        if (!controller.tapDetector.onTouchEvent(event)) {
            controller.scaleDetector.onTouchEvent(event);
            boolean isHdr;
            // With no camera, the only action is reopening it on a finger lift while the camera
            // state is closed.
            if (controller.camera == null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (controller.cameraState == CameraConfig.CameraOpenState.CAMERAOPENSTATE_CLOSED) {
                        controller.reopenCamera();
                    }
                }
                return true;
            }

            // A second pointer marks the gesture as multi-touch. This stops the later lift from
            // counting as a tap.
            if (event.getPointerCount() != 1) {
                controller.isMultiTouch = true;
            } else if (event.getAction() != MotionEvent.ACTION_UP) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
                    controller.isMultiTouch = false;
                    controller.downX = event.getX();
                    controller.downY = event.getY();
                    // A slider drag can only start outside pro, CCD, iPhone and Fuji modes, and
                    // only for touch modes 0, 1 and 3.
                    if (!FunctionMode.isProMode() &&
                            !FunctionMode.isCcdMode() &&
                            !FunctionMode.isIphoneMode() &&
                            !FunctionMode.isFujiMode()) {
                        if (controller.touchMode == 1 ||
                                controller.touchMode == 0 ||
                                controller.touchMode == 3) {
                            // The hit box is centred on the preview offset shifted right by
                            // touchOffsetX. It extends twice touchSlopX to each side and
                            // touchSlopY up and down, so with slops of 40 and 30 a press within 80
                            // px across and 30 px vertically starts a drag.
                            Pair<Integer, Integer> leftBottom = controller.getPreviewOffset();
                            float x = leftBottom.first.intValue() + TouchConfig.touchOffsetX;
                            float y = leftBottom.second.intValue();
                            if (Math.abs(controller.downX - x) <= TouchConfig.touchSlopX * 2f &&
                                    Math.abs(controller.downY - y) <= TouchConfig.touchSlopY) {
                                controller.isDraggingSlider = true;
                                controller.touchDownTime = System.currentTimeMillis();
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    // Progress is half the vertical distance from the preview offset's y. A finger
                    // 100 px below it gives progress 50, and one above it gives a negative value.
                    if (!FunctionMode.isProMode()) {
                        float ratio = 2f;
                        float deltaY = y - controller.getPreviewOffset().second.intValue();
                        if (controller.isDraggingSlider) {
                            controller.setSliderProgress(deltaY / ratio);
                        }
                    }
                }
            } else {
                // Lifting ends a drag and records when it ended. A lift that ends a drag is never
                // treated as a tap.
                if (controller.isDraggingSlider) {
                    controller.isDraggingSlider = false;
                    controller.sliderReleaseTime = System.currentTimeMillis();
                } else if (!controller.isMultiTouch) {
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - controller.downX;
                    float dy = y - controller.downY;
                    // The tap radius is 31 dp plus 0.5, and it is compared squared to avoid a
                    // square root. At density 3 it is 93.5 px, so a lift 60 px right and 60 px
                    // down (about 85 px away) still counts as a tap.
                    float threshold = controller
                            .previewHost
                            .getView()
                            .getResources()
                            .getDisplayMetrics()
                            .density * 31.0F + 0.5F;
                    if (!(dy * dy + dx * dx > threshold * threshold)) {
                        isHdr = CameraSettings.getInstance().isHdrCapture();
                        Objects.requireNonNull(SoundManager.getInstance());
                        MainActivity activity = controller.activity;
                        // Panels and sub-menus are collapsed only while the camera is open.
                        if (activity.cameraConfig.cameraState == CameraConfig.CameraOpenState.CAMERAOPENSTATE_OPENED) {
                            activity.hidePanels();
                            if (FunctionMode.isProMode()) {
                                Objects.requireNonNull(activity.layoutBinding.proModeLayout);
                            } else if (FunctionMode.isSlowShutterMode()) {
                                activity.layoutBinding.zoomBar.collapseZoomBar();
                            } else if (FunctionMode.isVideoMode()) {
                                activity.hideSubMenus();
                            } else if (FunctionMode.isIphoneMode()) {
                                Objects.requireNonNull(activity.layoutBinding.iPhoneLayout);
                            } else if (FunctionMode.isCcdMode()) {
                                Objects.requireNonNull(activity.layoutBinding.ccdLayout);
                            } else if (FunctionMode.isFujiMode()) {
                                Objects.requireNonNull(activity.layoutBinding.fujiLayout);
                            }
                        }
                        // A tap always resets slider progress to 0 before any camera action.
                        controller.setSliderProgress(0);
                        // Continues when focus is locked or the controller is not busy. unlock is
                        // called only when focus is not locked.
                        if (controller.isLocked || !controller.isBusy()) {
                            if (!controller.isLocked) {
                                controller.unlock();
                            }
                            controller.updateUi();
                            // Metering is skipped while the shutter is busy, the camera is
                            // focusing, HDR capture is on, or shouldRefresh is true.
                            if (controller.camera != null && !controller.isShutterBusy && !isSingle && !isHdr &&
                                    !controller.camera.isFocusing()) {
                                controller.isFocusRequested = false;
                                float[] viewPoint = new float[]{event.getX(), event.getY()};
                                // The preview matrix is refreshed and inverted so that the tap
                                // maps into the camera coordinate space. The clamping below treats
                                // that space as running from -1000 to 1000.
                                if (controller.camera != null) {
                                    controller.refreshPreviewMatrix();
                                    controller.previewMatrix.invert(controller.inverseMatrix);
                                }
                                controller.inverseMatrix.mapPoints(viewPoint);
                                float x2 = viewPoint[0];
                                float y2 = viewPoint[1];
                                Rect mr = new Rect();
                                // A 100 by 100 box is centred on the mapped point. If it crosses
                                // an edge, it becomes the 100-wide box against that edge, so a
                                // point at x 980 gives left 900 and right 1000.
                                mr.left = (int) x2 - 50;
                                mr.right = (int) x2 + 50;
                                mr.top = (int) y2 - 50;
                                mr.bottom = (int) y2 + 50;
                                if (mr.left < -1000) {
                                    mr.left = -1000;
                                    mr.right = -900;
                                } else if (mr.right > 1000) {
                                    mr.right = 1000;
                                    mr.left = 900;
                                }
                                if (mr.top < -1000) {
                                    mr.top = -1000;
                                    mr.bottom = -900;
                                } else if (mr.bottom > 1000) {
                                    mr.bottom = 1000;
                                    mr.top = 900;
                                }
                                ArrayList<CameraController.MeteringArea> areas = new ArrayList<>();
                                CameraController.MeteringArea meteringArea =
                                        new CameraController.MeteringArea(mr);
                                areas.add(meteringArea);
                                // Focus is marked requested when the camera accepts the areas or
                                // metering is supported. focusX and focusY keep camera
                                // coordinates, and the focus time is stamped only when metering is
                                // supported.
                                if (controller.camera.setMeteringAreas(areas) || controller.supportsMetering()) {
                                    controller.isFocusRequested = true;
                                    controller.focusX = x2;
                                    controller.focusY = y2;
                                    if (controller.supportsMetering()) {
                                        controller.focusTime = System.currentTimeMillis();
                                    }
                                }
                            }
                            // When HDR capture is on and focus is unlocked, the tap toggles
                            // recording instead of updating camera params.
                            if (!controller.isLocked && !isSingle && isHdr) {
                                controller.activity.toggleRecording();
                            } else if (!isSingle) {
                                controller.updateCameraParams(false, true);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * In panorama mode the camera draws into secondTexture, otherwise into surfaceTexture. A null
     * camera is a no-op, and a failure is printed and ignored.
     */
    public void setPreviewDisplay(CameraController camera) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(FunctionMode.isPanoramaMode() ? secondTexture : surfaceTexture);
            requestRender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the mosaic into a pooled texture of view size and draws it to the screen. When a
     * bitmap listener waits and pendingFrames and skippedFrames are both positive, the mosaic is
     * first copied into a texture of that width and height and delivered as a bitmap. The viewport
     * is then reset to the view size before the final draw.
     */
    public final void drawMosaic(int width, int height) {
        MosaicRenderer.ready();
        MosaicRenderer.step();

        GlTexture texture = fboManager.obtainTexture(width, height);
        fboManager.attachTexture(texture);
        MosaicRenderer.stepPreview();
        fboManager.restoreFramebuffer();

        PanoramaController features = PanoramaController.getInstance();
        if (FunctionMode.isPanoramaMode() && features.pendingFrames > 0
                && features.skippedFrames > 0 && features.bitmapListener != null) {
            GlTexture tempTexture = fboManager.obtainTexture(features.pendingFrames,
                    features.skippedFrames);
            fboManager.attachTexture(tempTexture);
            passthroughFilter.applyPassthrough(texture.texture);
            fboManager.restoreFramebuffer();
            features.bitmapListener.onResult(tempTexture.toBitmap());
            fboManager.releaseTexture(tempTexture);
            GLES20.glViewport(0, 0, width, height);
        }

        passthroughFilter.applyPassthrough(texture.texture);
        // The texture goes back to the pool only after the final draw has sampled it.
        fboManager.releaseTexture(texture);
    }

    /**
     * Runs on the render thread once per requested frame. It returns without drawing or swapping
     * when the GL core is gone, or when the texture or texture id for the current mode is missing.
     */
    public static void drawFrame(PreviewView view) {
        GlCore glCore = view.getGLCore();
        if (glCore == null) {
            return;
        }
        boolean isVideo = FunctionMode.isPanoramaMode();
        SurfaceTexture texture = isVideo ? view.secondTexture : view.surfaceTexture;
        if ((!isVideo && view.textureId == -1) || texture == null || (isVideo && view.secondTextureId == -1)) {
            return;
        }
        try {
            // A latch failure is printed, and drawing carries on.
            texture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view.drawSwitching) {
            GlUtil.resetState();
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            texture.getTransformMatrix(view.textureMatrix);
            GLES20.glViewport(0, 0, width, height);

            // Texture coordinates cropped to the view's aspect ratio. In panorama mode a null
            // result falls back to GlFilter.TEXTURE_COORDS; the normal path passes it to the fade
            // filter as it is.
            float[] coords = view.getCoords();
            if (isVideo) {
                GlUtil.resetState();
                if (coords == null) {
                    coords = GlFilter.TEXTURE_COORDS;
                }
                // Each v coordinate is flipped as 1 minus v for MosaicRenderer. Stage 0 previews
                // without warping; other stages warp, copy the frame to the CPU and track motion.
                if (PanoramaController.stage == 0) {
                    MosaicRenderer.setWarping(false);
                    MosaicRenderer.preprocess(view.textureMatrix,
                            coords[0], 1.0F - coords[1], coords[2], 1.0F - coords[3],
                            coords[4], 1.0F - coords[5], coords[6], 1.0F - coords[7]);
                    view.drawMosaic(width, height);
                } else {
                    MosaicRenderer.setWarping(true);
                    MosaicRenderer.preprocess(view.textureMatrix,
                            coords[0], 1.0F - coords[1], coords[2], 1.0F - coords[3],
                            coords[4], 1.0F - coords[5], coords[6], 1.0F - coords[7]);

                    MosaicRenderer.transferGPUtoCPU();
                    view.drawMosaic(width, height);
                    MosaicHandle meter = PanoramaController.getInstance().mosaic;
                    // timestamps is a two-slot ring, with writeIndex alternating between 0 and 1.
                    // The update runs when the slot just written differs from lastIndex, and time
                    // is read back from that slot.
                    if (meter.active) {
                        long time = System.currentTimeMillis();
                        int index = meter.writeIndex;
                        meter.timestamps[index] = time;
                        meter.writeIndex = (index + 1) % 2;
                        if (index != meter.lastIndex) {
                            meter.lastIndex = index;
                            time = meter.timestamps[index];
                            float cX, cY;
                            // Below 200 frames, a stabilisation result supplies the frame count at
                            // index 9 and the x and y offsets at indexes 2 and 5. From 200 frames
                            // on, no tracking is done and the listener gets the last position with
                            // the flag set to true.
                            if (meter.frameCount < 200) {
                                float[] stabilize;
                                stabilize = meter.engine.setSourceImageFromGPU();
                                float f = stabilize[10];
                                meter.frameCount = (int) stabilize[9];
                                cX = stabilize[2];//tX
                                cY = stabilize[5];//tY

                                // A lastTime of 0 marks the first sample, which only seeds the
                                // position and the time.
                                if (meter.lastTime == 0) {
                                    meter.lastX = cX;
                                    meter.lastY = cY;
                                    meter.lastTime = time;
                                } else {
                                    // Velocity is a moving sum over a three-slot ring. The slot's
                                    // old deltas are subtracted, the new ones are stored and added
                                    // back, and index advances mod 3. For example, sums of 60 px
                                    // over 0.1 s with width 480 give (60 / 120) / 0.1 = 5
                                    // quarter-widths per second.
                                    int slot;
                                    slot = meter.index;
                                    meter.sumDx -= meter.dxs[slot];
                                    meter.sumDy -= meter.dys[slot];
                                    meter.sumDt -= meter.dts[slot];

                                    float dX = Math.abs(cX - meter.lastX);
                                    float dY = Math.abs(cY - meter.lastY);
                                    float dT = (time - meter.lastTime) / 1000f;
                                    meter.dxs[slot] = dX;
                                    meter.dys[slot] = dY;
                                    meter.dts[slot] = dT;
                                    float vX = meter.sumDx += meter.dxs[slot];/*pixel*/
                                    float vY = meter.sumDy += meter.dys[slot];/*pixel*/
                                    float vT = meter.sumDt += meter.dts[slot];/*sec*/

                                    meter.velocityX = (vX / (meter.width / 4)) / vT;
                                    meter.velocityY = (vY / (meter.height / 4)) / vT;
                                    meter.lastX = cX;
                                    meter.lastY = cY;
                                    meter.lastTime = time;
                                    meter.index = (meter.index + 1) % 3;
                                }

                                // The position is reported in units of a quarter of the width and
                                // height, with the flag set to false while tracking continues.
                                ClickCallbacks rateListener = meter.listener;
                                if (rateListener != null) {
                                    cX = meter.lastX * 4f / meter.width;
                                    cY = meter.lastY * 4f / meter.height;
                                    rateListener.onFling(cX, cY, false);
                                }
                            } else {
                                ClickCallbacks listener = meter.listener;
                                if (listener != null) {
                                    cX = meter.lastX * 4f / meter.width;
                                    cY = meter.lastY * 4f / meter.height;
                                    listener.onFling(cX, cY, true);
                                }
                            }
                        }
                    }
                }
            } else {
                // The camera texture is drawn through the fade filter into a pooled texture of
                // view size. The filter chain then produces the texture that passthrough draws to
                // the window.
                GlTexture texture1 = view.fboManager.obtainTexture(width, height);
                view.fboManager.attachTexture(texture1);
                view.fadeFilter.setTextureCoords(coords);
                view.fadeFilter.setTextureMatrix(view.textureMatrix);
                view.fadeFilter.applyFade(view.textureId);

                // 恢复FBO环境
                view.fboManager.restoreFramebuffer();

                FilterChain chain = view.filterChain;
                CameraConfig cameraController = view.controller;
                // The chain is bypassed only when the camera is a Camera1Controller and the mode
                // is video or other. A null controller never bypasses.
                boolean isFullMode = false;
                if (cameraController != null) {
                    isFullMode = cameraController.camera instanceof Camera1Controller
                            && FunctionMode.FunctionModeHolder.INSTANCE.isVideoOrOther();
                }
                chain.bypass = isFullMode;

                GlTexture texture2 = view.filterChain.process(texture1, width, height);

                // 立即释放texture1，因为FilterChain已经处理完成
                view.fboManager.releaseTexture(texture1);

                // 将最终结果渲染到屏幕
                view.passthroughFilter.applyPassthrough(texture2.texture);

                // 释放最终结果
                view.fboManager.releaseTexture(texture2);
            }
        }
        // Swaps for every frame that passed the early checks, including frames drawn while
        // switching.
        glCore.swapBuffers(view.eglSurface);
    }

    /**
     * Returns eight values as (left, bottom), (right, bottom), (left, top), (right, top) pairs for
     * the crop that matches the view's aspect ratio. Preview width and height are swapped first,
     * and each edge is divided by the swapped size, so a left edge of 54 in a 1080-wide frame
     * gives 0.05. Returns null without a controller.
     */
    private float[] getCoords() {
        if (controller == null) {
            return null;
        }
        CameraController.PreviewSize previewSize = controller.getPreviewSize();
        int videoSizeWidth = previewSize.height;
        int videoSizeHeight = previewSize.width;
        Rect rect = MathUtils.cropRectEven(videoSizeWidth, videoSizeHeight, (float) getWidth() / getHeight());
        float[] texMatrix = new float[8];
        texMatrix[0] = rect.left / (float) videoSizeWidth;
        texMatrix[1] = rect.bottom / (float) videoSizeHeight;
        texMatrix[2] = rect.right / (float) videoSizeWidth;
        texMatrix[3] = rect.bottom / (float) videoSizeHeight;
        texMatrix[4] = rect.left / (float) videoSizeWidth;
        texMatrix[5] = rect.top / (float) videoSizeHeight;
        texMatrix[6] = rect.right / (float) videoSizeWidth;
        texMatrix[7] = rect.top / (float) videoSizeHeight;
        return texMatrix;
    }

    /**
     * Does nothing without a render thread. Otherwise it posts a task of kind 6 for this view.
     */
    public final void requestRender() {
        RenderThread env = glEnv;
        if (env == null) {
            return;
        }
        env.post(new j_2(this, 6));
    }

    @Override
    public PreviewView getView() {
        return this;
    }

    /**
     * The new flag is picked up by the frame requested right here.
     */
    public void setDrawSwitching(boolean drawSwitching) {
        this.drawSwitching = drawSwitching;
        requestRender();
    }

    public void setVideoRecorder(MediaRecorder recorder) {
    }
}
