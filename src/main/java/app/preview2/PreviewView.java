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
import videoexport.ControllerTask;

import com.android.camera.panorama.MosaicRenderer;
import com.applovin.exoplayer2.m.a.j_2;
import com.prilaren.zendavo.MainActivity;

import config.AppConfig;

import device.CameraDevice;
import app.camera2.PanoramaMode;

import filter.FilterChain;

import id.CameraFeatures;

import filter3.FadeFilter;
import filter3.GlFilter;
import filter3.PassthroughFilter;

import gl.GlCore;
import gl.GlEnv;
import gl.GlUtil;

import app.quaratro.FboTextureManager;
import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;

import layout.UiDimens;

import meter.FrameRateMeter;

import app.billing.CameraSettings;
import app.billing.FunctionModeManager;

import app.callback.ViewTask;

import ui.MotionHintListener;

import util.RectUtil;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("ViewConstructor")
public final class PreviewView extends SurfaceView implements ViewProvider {

    public final int[] size = new int[2];

    public final CameraConfig controller;

    public GlEnv glEnv;

    public SurfaceTexture surfaceTexture;

    public FilterChain filterChain;

    public EGLSurface eglSurface;

    /**
     * -1 means no texture has been created.
     */
    public int textureId = -1;

    public final float[] textureMatrix = new float[16];

    public PassthroughFilter passthroughFilter;

    public FadeFilter fadeFilter;

    public boolean drawSwitching = false;

    public boolean redrawPending = false;

    public FboTextureManager fboManager;

    /**
     * 以下仅针对录像模式
     */
    public SurfaceTexture secondTexture;

    public int secondTextureId = -1;

    /**
     * 以上仅针对录像模式
     */

    public PreviewView(Context context, final CameraConfig controller) {
        super(context);
        this.controller = controller;

        getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // An existing GL environment is reused when the surface is recreated.
                if (glEnv == null) {
                    glEnv = new GlEnv("Preview Render");
                }
                glEnv.post(new androidx.emoji2.text.e_2(this, holder, controller, 3));
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                glEnv.post(new MosaicResetTask(this, width, height));
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // A task is posted before quit so it runs on the GL thread. Nulling glEnv makes
                // requestRender a no-op and lets surfaceCreated build a new environment.
                if (glEnv != null) {
                    glEnv.post(new ViewTask(PreviewView.this, 6));
                    glEnv.quit();
                    glEnv = null;
                }
                controller.previewStarted = false;
                controller.updatePreviewState(false, null);
            }
        });
    }

    /**
     * This returns null once the surface is destroyed and glEnv is cleared.
     */
    private GlCore getGLCore() {
        return glEnv == null ? null : glEnv.core;
    }

    public static GlCore glCoreOf(PreviewView view) {
        return view.getGLCore();
    }

    /**
     * The current context is detached before its surface is released. Each released field is reset
     * to null or -1, so calling this again skips what is already gone.
     */
    public static void releaseGl(PreviewView view) {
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

        // This runs on every call, even when nothing else was held.
        GlContextUtil.releaseInstance();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The controller writes the measure specs into size, index 0 for width and index 1 for
        // height.
        controller.measurePreview(size, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size[0], size[1]);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Objects.requireNonNull(CameraFeatures.getInstance());
        boolean isVideo = FunctionModeManager.Holder.INSTANCE.isVideoMode();
        // With video stabilization mode 1, touches are consumed without any focus or drag
        // handling.
        if (isVideo && CameraFeatures.stabilizationMode == 1) {
            return true;
        }
        controller.hideHandler.removeCallbacksAndMessages(null);
        controller.host.activity.runOnUiThread(new ControllerTask(controller));
        // When tap focus is disabled, isSingle is true and both focus areas and tap focus are
        // skipped.
        boolean isSingle = !controller.tapFocusEnabled;
        if (!controller.scaleDetector.onTouchEvent(event)) {
            controller.gestureDetector.onTouchEvent(event);
            boolean isHdr;
            if (controller.camera == null) {
                // Without a camera, only a release while state is 1 does anything, and it reopens
                // the camera.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (controller.state == 1) {
                        controller.reopenCamera();
                    }
                }
                return true;
            }

            // Any multi-finger event marks the gesture as multi-pointer, so its release is not
            // taken as a tap.
            if (event.getPointerCount() != 1) {
                controller.multiPointer = true;
            } else if (event.getAction() != MotionEvent.ACTION_UP) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
                    controller.multiPointer = false;
                    controller.downX = event.getX();
                    controller.downY = event.getY();
                    if (!FunctionModeManager.Holder.INSTANCE.isBeautyMode() &&
                            !FunctionModeManager.Holder.INSTANCE.isNightMode() &&
                            !FunctionModeManager.Holder.INSTANCE.isPortraitMode() &&
                            !FunctionModeManager.Holder.INSTANCE.isMacroMode()) {
                        if (controller.panelMode == 1 ||
                                controller.panelMode == 0 ||
                                controller.panelMode == 3) {
                            Pair<Integer, Integer> leftBottom = controller.getDragHandlePosition();
                            float x = leftBottom.first.intValue() + UiDimens.dragHandleOffset;
                            float y = leftBottom.second.intValue();
                            // The hit box around the drag handle spans twice the handle width
                            // horizontally and one handle height vertically.
                            if (Math.abs(controller.downX - x) <= UiDimens.dragHandleWidth * 2f &&
                                    Math.abs(controller.downY - y) <= UiDimens.dragHandleHeight) {
                                controller.draggingHandle = true;
                                controller.dragStartTime = System.currentTimeMillis();
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    if (!FunctionModeManager.Holder.INSTANCE.isBeautyMode()) {
                        float ratio = 2f;
                        // The offset is half the finger's vertical distance from the handle, so
                        // the handle moves at half finger speed.
                        float deltaY = y - controller.getDragHandlePosition().second.intValue();
                        if (controller.draggingHandle) {
                            controller.setDragOffset(deltaY / ratio);
                        }
                    }
                }
            } else {
                if (controller.draggingHandle) {
                    controller.draggingHandle = false;
                    controller.dragEndTime = System.currentTimeMillis();
                } else if (!controller.multiPointer) {
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - controller.downX;
                    float dy = y - controller.downY;
                    // The tap radius is 31 dp rounded to pixels. At density 3.0 that gives 93.5
                    // px. Squared distances are compared, so no square root is taken.
                    float threshold = controller
                            .previewProvider
                            .getView()
                            .getResources()
                            .getDisplayMetrics()
                            .density * 31.0F + 0.5F;
                    // Only a release within the tap radius of the down point counts as a tap.
                    // Longer movements do nothing here.
                    if (!(dy * dy + dx * dx > threshold * threshold)) {
                        isHdr = CameraSettings.getInstance().isHdrCapture();
                        Objects.requireNonNull(AppConfig.getInstance());
                        MainActivity activity = controller.host.activity;
                        if (activity.cameraController.state == 3) {
                            activity.layoutBinding.funcGroup.collapse();
                            if (FunctionModeManager.Holder.INSTANCE.isBeautyMode()) {
                                Objects.requireNonNull(activity.layoutBinding.beautyGroup);
                            } else if (FunctionModeManager.Holder.INSTANCE.isVlogMode()) {
                                activity.layoutBinding.vlogGroup.hidePanel();
                            } else if (FunctionModeManager.Holder.INSTANCE.isStyleMode()) {
                                activity.layoutBinding.styleGroup.dismiss();
                            } else if (FunctionModeManager.Holder.INSTANCE.isPortraitMode()) {
                                Objects.requireNonNull(activity.layoutBinding.portraitGroup);
                            } else if (FunctionModeManager.Holder.INSTANCE.isNightMode()) {
                                Objects.requireNonNull(activity.layoutBinding.nightGroup);
                            } else if (FunctionModeManager.Holder.INSTANCE.isMacroMode()) {
                                Objects.requireNonNull(activity.layoutBinding.macroGroup);
                            }
                        }
                        controller.setDragOffset(0);
                        // A tap proceeds when focus is locked or the controller is idle. Autofocus
                        // is cancelled only when focus is not locked.
                        if (controller.focusLocked || !controller.isBusy()) {
                            if (!controller.focusLocked) {
                                controller.cancelAutoFocus();
                            }
                            controller.clearFocus();
                            if (controller.camera != null && !controller.recording && !isSingle && !isHdr &&
                                    !controller.camera.isFocusFixed()) {
                                controller.focusAreaSet = false;
                                float[] viewPoint = new float[]{event.getX(), event.getY()};
                                if (controller.camera != null) {
                                    // The matrix is refreshed before inverting so the tap maps
                                    // through the current preview transform.
                                    controller.updateMatrix();
                                    controller.previewMatrix.invert(controller.inverseMatrix);
                                }
                                controller.inverseMatrix.mapPoints(viewPoint);
                                float x2 = viewPoint[0];
                                float y2 = viewPoint[1];
                                Rect mr = new Rect();
                                // This builds a 100 x 100 metering box centred on the tapped point
                                // after it is mapped through the inverse preview matrix.
                                mr.left = (int) x2 - 50;
                                mr.right = (int) x2 + 50;
                                mr.top = (int) y2 - 50;
                                mr.bottom = (int) y2 + 50;
                                // Near an edge the box is shifted rather than shrunk, so it keeps
                                // its 100 size inside -1000..1000. For example, x2 = -980 gives
                                // left -1030, which becomes -1000 and -900.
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
                                ArrayList<CameraDevice.MeteringArea> areas = new ArrayList<>();
                                CameraDevice.MeteringArea meteringArea =
                                        new CameraDevice.MeteringArea(mr);
                                areas.add(meteringArea);
                                // focusAreaSet is true if the device accepted the focus areas or
                                // metering is supported, even when setting the focus areas failed.
                                if (controller.camera.setFocusAreas(areas) || controller.supportsMetering()) {
                                    controller.focusAreaSet = true;
                                    controller.focusX = x2;
                                    controller.focusY = y2;
                                    if (controller.supportsMetering()) {
                                        controller.meteringTime = System.currentTimeMillis();
                                    }
                                }
                            }
                            // With HDR capture on, a tap goes to the host instead of tap focus,
                            // unless focus is locked.
                            if (!controller.focusLocked && !isSingle && isHdr) {
                                controller.host.onHdrTap();
                            } else if (!isSingle) {
                                controller.onTapFocus(false, true);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public void setPreviewDisplay(CameraDevice camera) {
        if (camera == null) {
            return;
        }
        try {
            // Video mode binds the camera to secondTexture and other modes to surfaceTexture.
            camera.setPreviewTexture(FunctionModeManager.Holder.INSTANCE.isVideoMode() ? secondTexture : surfaceTexture);
            requestRender();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void drawMosaic(int width, int height) {
        MosaicRenderer.ready();
        MosaicRenderer.step();

        // The mosaic preview is rendered into a pooled texture, drawn to the screen, then returned
        // to the pool.
        GlTexture texture = fboManager.obtainTexture(width, height);
        fboManager.attachTexture(texture);
        MosaicRenderer.stepPreview();
        fboManager.restoreFramebuffer();

        CameraFeatures features = CameraFeatures.getInstance();
        // A frame goes to the callback only in video mode with a positive output size and a
        // callback set.
        if (FunctionModeManager.Holder.INSTANCE.isVideoMode() && features.outputWidth > 0
                && features.outputHeight > 0 && features.frameCallback != null) {
            GlTexture tempTexture = fboManager.obtainTexture(CameraFeatures.getInstance().outputWidth,
                    CameraFeatures.getInstance().outputHeight);
            fboManager.attachTexture(tempTexture);
            passthroughFilter.applyPassthrough(texture.texture);
            fboManager.restoreFramebuffer();
            CameraFeatures.getInstance().frameCallback.onFrame(tempTexture.toBitmap());
            fboManager.releaseTexture(tempTexture);
            // The viewport was changed for the output-sized texture, so it is reset to the view
            // size before the final draw to the screen.
            GLES20.glViewport(0, 0, width, height);
        }

        passthroughFilter.applyPassthrough(texture.texture);
        fboManager.releaseTexture(texture);
    }

    public static void drawFrame(PreviewView view) {
        GlCore glCore = view.getGLCore();
        if (glCore == null) {
            return;
        }
        boolean isVideo = FunctionModeManager.Holder.INSTANCE.isVideoMode();
        SurfaceTexture texture = isVideo ? view.secondTexture : view.surfaceTexture;
        // Video mode draws from secondTexture and secondTextureId, while other modes use
        // surfaceTexture and textureId. Drawing stops unless the pair for the current mode exists.
        if ((!isVideo && view.textureId == -1) || texture == null || (isVideo && view.secondTextureId == -1)) {
            return;
        }
        try {
            // A failed texture update is only logged, and drawing continues with whatever image
            // the texture last held.
            texture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // While switching, the frame is cleared instead of drawn, but buffers are still swapped
        // below.
        if (view.drawSwitching) {
            GlUtil.clear();
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            texture.getTransformMatrix(view.textureMatrix);
            GLES20.glViewport(0, 0, width, height);

            float[] coords = view.getCoords();
            if (isVideo) {
                GlUtil.clear();
                if (coords == null) {
                    coords = GlFilter.TEXTURE_COORDS;
                }
                if (CameraFeatures.stabilizationMode == 0) {
                    MosaicRenderer.setWarping(false);
                    // The V coordinates are flipped (1 - v) before they are passed to the mosaic
                    // preprocess step.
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
                    FrameRateMeter meter = CameraFeatures.getInstance().meter;
                    if (meter.enabled) {
                        long time = System.currentTimeMillis();
                        int index = meter.writeIndex;
                        meter.timestamps[index] = time;
                        // writeIndex alternates between slot 0 and slot 1 of timestamps, and a
                        // slot is processed only when it differs from readIndex.
                        meter.writeIndex = (index + 1) % 2;
                        if (index != meter.readIndex) {
                            meter.readIndex = index;
                            time = meter.timestamps[index];
                            float cX, cY;
                            // Below 200 frames the stabilizer is sampled for the translation
                            // (indexes 2 and 5) and the frame count (index 9). From 200 on, the
                            // listener only gets the last position with the flag set to true.
                            if (meter.frameCount < 200) {
                                float[] stabilize;
                                stabilize = meter.stabilizer.setSourceImageFromGPU();
                                float f = stabilize[10];
                                meter.frameCount = (int) stabilize[9];
                                cX = stabilize[2];//tX
                                cY = stabilize[5];//tY

                                // A lastTime of 0 means there is no earlier sample yet. The first
                                // sample only seeds the last position and time, so no delta or
                                // velocity is computed from it.
                                if (meter.lastTime == 0) {
                                    meter.lastX = cX;
                                    meter.lastY = cY;
                                    meter.lastTime = time;
                                } else {
                                    int slot;
                                    slot = meter.ringIndex;
                                    // The sums cover a three-slot ring, so the value already in
                                    // this slot is taken out before the new delta is stored. For
                                    // example, with deltaX holding 4, 6 and 5, a new 7 in slot 0
                                    // moves sumX from 15 to 18.
                                    meter.sumX -= meter.deltaX[slot];
                                    meter.sumY -= meter.deltaY[slot];
                                    meter.sumT -= meter.deltaT[slot];

                                    float dX = Math.abs(cX - meter.lastX);
                                    float dY = Math.abs(cY - meter.lastY);
                                    float dT = (time - meter.lastTime) / 1000f;
                                    meter.deltaX[slot] = dX;
                                    meter.deltaY[slot] = dY;
                                    meter.deltaT[slot] = dT;
                                    float vX = meter.sumX += meter.deltaX[slot];/*pixel*/
                                    float vY = meter.sumY += meter.deltaY[slot];/*pixel*/
                                    float vT = meter.sumT += meter.deltaT[slot];/*sec*/

                                    // Velocity is the summed displacement, in units of a quarter
                                    // of the frame width or height, divided by the summed seconds.
                                    // For example, width 1920 gives 480 px; with sumX 96 and sumT
                                    // 0.1 s, velocityX = (96 / 480) / 0.1 = 2.0.
                                    meter.velocityX = (vX / (meter.width / 4)) / vT;
                                    meter.velocityY = (vY / (meter.height / 4)) / vT;
                                    meter.lastX = cX;
                                    meter.lastY = cY;
                                    meter.lastTime = time;
                                    // This advances the ring so the next sample overwrites the
                                    // oldest of the three deltas.
                                    meter.ringIndex = (meter.ringIndex + 1) % 3;
                                }

                                FrameRateMeter.RateListener rateListener = meter.listener;
                                if (rateListener != null) {
                                    // Multiplying by 4 and dividing by width undoes the
                                    // quarter-frame unit, so a position at width / 4 reports 1.0.
                                    cX = meter.lastX * 4f / meter.width;
                                    cY = meter.lastY * 4f / meter.height;
                                    ((MotionHintListener) rateListener).onMotion(false, cX, cY);
                                }
                            } else {
                                FrameRateMeter.RateListener listener = meter.listener;
                                if (listener != null) {
                                    cX = meter.lastX * 4f / meter.width;
                                    cY = meter.lastY * 4f / meter.height;
                                    ((MotionHintListener) listener).onMotion(true, cX, cY);
                                }
                            }
                        }
                    }
                }
            } else {
                // The fade pass renders the camera texture into an FBO texture, which then feeds
                // the filter chain.
                GlTexture texture1 = view.fboManager.obtainTexture(width, height);
                view.fboManager.attachTexture(texture1);
                view.fadeFilter.setTextureCoords(coords);
                view.fadeFilter.setTextureMatrix(view.textureMatrix);
                view.fadeFilter.applyFade(view.textureId);

                // 恢复FBO环境
                view.fboManager.restoreFramebuffer();

                FilterChain chain = view.filterChain;
                CameraConfig cameraController = view.controller;
                boolean isFullMode = false;
                if (cameraController != null) {
                    isFullMode = cameraController.camera instanceof PanoramaMode
                            && FunctionModeManager.Holder.INSTANCE.isRawPreviewMode();
                }
                // Panorama mode with raw preview sets the chain to bypass.
                chain.bypass = isFullMode;

                GlTexture texture2 = view.filterChain.apply(texture1, width, height);

                // 立即释放texture1，因为FilterChain已经处理完成
                view.fboManager.releaseTexture(texture1);

                // 将最终结果渲染到屏幕
                view.passthroughFilter.applyPassthrough(texture2.texture);

                // 释放最终结果
                view.fboManager.releaseTexture(texture2);
            }
        }
        glCore.swapBuffers(view.eglSurface);
    }

    private float[] getCoords() {
        if (controller == null) {
            return null;
        }
        CameraDevice.PreviewSize previewSize = controller.getPreviewSize();
        // The preview height is used as the width and the preview width as the height, so the crop
        // runs in the swapped orientation. For example, a 1920 x 1080 preview is cropped as 1080 x
        // 1920 to the view's aspect ratio.
        int videoSizeWidth = previewSize.height;
        int videoSizeHeight = previewSize.width;
        Rect rect = RectUtil.cropRectEven(videoSizeWidth, videoSizeHeight, (float) getWidth() / getHeight());
        float[] texMatrix = new float[8];
        // There are four corners as (u, v) pairs in 0..1: left-bottom, right-bottom, left-top,
        // right-top.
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
     * Without a GL environment, render requests are dropped.
     */
    public final void requestRender() {
        if (glEnv == null) {
            return;
        }
        glEnv.post(new j_2(this, 6));
    }

    @Override
    public PreviewView getView() {
        return this;
    }

    public void setDrawSwitching(boolean drawSwitching) {
        this.drawSwitching = drawSwitching;
        requestRender();
    }

    public void setVideoRecorder(MediaRecorder recorder) {
    }
}
