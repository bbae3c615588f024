/*
 * Camera preview surface that draws frames through OpenGL on its own RenderThread and turns
 * touches into focus, exposure and overlay actions on the RecordingSession. When the surface is
 * created, the render thread wraps it in an EGL window surface and builds the texture,
 * SurfaceTexture and filter objects, then tells the session on the main thread that the surface is
 * ready. Each camera frame posts drawFrame to the render thread, which either clears to black
 * while switching or crops the frame, runs it through the LUT stage and swaps buffers. On
 * destruction the GL objects are released on the render thread and the thread is stopped. The
 * session then marks the surface invalid and releases the camera.
 */
package app.camera.recording.preview;

import android.view.View;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.camera.core.device.CameraPreview;
import app.camera.core.gl.EglCore;
import app.camera.core.gl.GlUtil;
import app.camera.core.gl.RenderThread;
import app.gpu.pipeline.LutFilterStage;
import app.camera.core.gl.program.ColorFilter2;
import app.camera.core.gl.program.ShaderProgram;
import app.gl.texture.GLTexture;
import app.gl.texture.TexturePool;
import app.camera.core.layout.PreviewLayoutConstants;
import app.camera.recording.OverlayUpdateTask;
import app.camera.core.recording.RecordingSession;
import app.camera.settings.CameraPrefs;
import e.h.h.config.settings.ModeSettings;
import app.util.GeometryUtil;
import app.util.MainThreadExecutor;

import com.prilaren.zendavo.MainActivity;

import java.util.ArrayList;

public class PreviewSurfaceView extends SurfaceView implements PreviewHost {

    public final RecordingSession session;
    public final int[] measuredSize = new int[2];
    public final float[] transformMatrix = new float[16];
    /**
     * Created in surfaceCreated and cleared in surfaceDestroyed; while it is null,
     * onFrameAvailable drops frames.
     */
    public RenderThread renderThread;
    /**
     * Taken from renderThread's context and cleared by releaseResources.
     */
    public EglCore eglCore;
    public EGLSurface eglSurface;
    /**
     * -1 means no OES texture exists, and drawFrame skips all rendering until one does.
     */
    public int textureId = -1;
    public SurfaceTexture cameraTexture;
    public TexturePool drawPipeline;
    public ShaderProgram shaderProgram;
    public LutFilterStage filterStage;
    public ColorFilter2 colorFilter;
    /**
     * While true, drawFrame clears to black instead of drawing the camera image.
     */
    public boolean drawSwitching = false;
    /**
     * Set only by pauseRendering, and only when a filter stage exists; resumeRendering checks it
     * so that one update is requested per pause.
     */
    public boolean renderPaused = false;

    public PreviewSurfaceView(Context context, RecordingSession session) {
        super(context);
        this.session = session;

        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A new thread is made unless one survives from an earlier surface without
                // surfaceDestroyed having run.
                if (PreviewSurfaceView.this.renderThread == null) {
                    PreviewSurfaceView.this.renderThread = new RenderThread("Preview Render", null, 0);
                }
                PreviewSurfaceView.this.eglCore = PreviewSurfaceView.this.renderThread.eglCore;
                // GL setup is posted so that it runs on the render thread, whose EGL context owns
                // every object made in initGlResources.
                PreviewSurfaceView.this.renderThread.post(() -> attachSurface(holder, session));
            }

            public void attachSurface(SurfaceHolder holder, final RecordingSession session) {
                PreviewSurfaceView view = PreviewSurfaceView.this;
                // An existing EGL surface is reused; only the first call wraps the holder's
                // surface and makes it current.
                if (view.eglSurface == null) {
                    view.eglSurface = PreviewSurfaceView.this.eglCore.createWindowSurface(holder.getSurface());
                    PreviewSurfaceView.this.eglCore.makeCurrent(PreviewSurfaceView.this.eglSurface);
                }
                initGlResources(PreviewSurfaceView.this);
                // onSurfaceReady is posted to the main thread only after initGlResources has set
                // cameraTexture.
                MainThreadExecutor.postDelayed(session::onSurfaceReady, 0L);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (PreviewSurfaceView.this.renderThread != null) {
                    // The release is posted before quit is called, and the field is cleared so
                    // that onFrameAvailable stops posting frames.
                    PreviewSurfaceView.this.renderThread.post(PreviewSurfaceView.this::releaseResources);
                    PreviewSurfaceView.this.renderThread.quit();
                    PreviewSurfaceView.this.renderThread = null;
                }
                session.surfaceValid = false;
                session.releaseCamera(false, null);
            }
        });
    }

    /**
     * Runs on the render thread with the context current. Each object is created only when its
     * field is empty, so a repeat call keeps what already exists. The SurfaceTexture wraps the OES
     * texture and routes every new frame to onFrameAvailable.
     */
    public static void initGlResources(PreviewSurfaceView view) {
        if (view.textureId == -1) {
            view.textureId = GlUtil.createOesTexture();
        }
        if (view.cameraTexture == null) {
            view.cameraTexture = new SurfaceTexture(view.textureId);
            view.cameraTexture.setOnFrameAvailableListener(view::onFrameAvailable);
        }
        if (view.drawPipeline == null) {
            view.drawPipeline = new TexturePool();
        }
        if (view.shaderProgram == null) {
            view.shaderProgram = new ShaderProgram();
        }
        if (view.filterStage == null) {
            // The LUT stage is built on drawPipeline, which is why the pipeline is created before
            // it.
            view.filterStage = new LutFilterStage(view.drawPipeline);
        }
        if (view.colorFilter == null) {
            view.colorFilter = new ColorFilter2();
        }
    }

    /**
     * Returns texture coordinates for the part of the preview frame that fits the view's aspect
     * ratio, or null when there is no session. Each clip edge is divided by the preview size, and
     * the corners come in the order (left,bottom), (right,bottom), (left,top), (right,top). For
     * example, a 1000-wide frame clipped to left 125 and right 875 gives x values of 0.125 and
     * 0.875.
     */
    private float[] getCoords() {
        if (this.session == null) {
            return null;
        }
        CameraPreview.Size2 previewSize = this.session.getPreviewSize();
        int width = previewSize.width;
        int height = previewSize.height;
        float viewRatio = getWidth() / (float) getHeight();
        Rect clip = GeometryUtil.computeFitRect(width, height, viewRatio);
        float[] coords = new float[8];
        coords[0] = clip.left / (float) width;
        coords[1] = clip.bottom / (float) height;
        coords[2] = clip.right / (float) width;
        coords[3] = clip.bottom / (float) height;
        coords[4] = clip.left / (float) width;
        coords[5] = clip.top / (float) height;
        coords[6] = clip.right / (float) width;
        coords[7] = clip.top / (float) height;
        return coords;
    }

    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        // renderThread is read once into a local, so the null check and the post use the same
        // reference even if surfaceDestroyed clears the field.
        RenderThread thread = this.renderThread;
        if (thread != null) {
            thread.post(this::drawFrame);
        }
    }

    /**
     * Resets the filter stage and records the pause; without a filter stage nothing changes.
     */
    public void pauseRendering() {
        if (this.filterStage != null) {
            this.filterStage.reset();
            this.renderPaused = true;
        }
    }

    /**
     * Runs on the render thread. The context is detached before the window surface is destroyed.
     * Every GL object is released and its field reset to its empty value, so that initGlResources
     * can recreate them on the next surface.
     */
    public void releaseResources() {
        if (this.eglSurface != null) {
            this.eglCore.makeNoneCurrent();
            EglCore eglCore = this.eglCore;
            EGLSurface eGLSurface = this.eglSurface;
            EGL14.eglDestroySurface(eglCore.display, eGLSurface);
            this.eglSurface = null;
        }
        if (this.textureId != -1) {
            GlUtil.deleteTexture(this.textureId);
            this.textureId = -1;
        }
        if (this.cameraTexture != null) {
            this.cameraTexture.release();
            this.cameraTexture = null;
        }
        if (this.shaderProgram != null) {
            this.shaderProgram.release();
            this.shaderProgram = null;
        }
        if (this.filterStage != null) {
            this.filterStage.release();
            this.filterStage = null;
        }
        if (this.colorFilter != null) {
            this.colorFilter.release();
            this.colorFilter = null;
        }
        if (this.drawPipeline != null) {
            this.drawPipeline.destroy();
            this.drawPipeline = null;
        }
        this.eglCore = null;
    }

    public void resumeRendering() {
        // Undoes only a pause set by pauseRendering, and asks the filter stage for a fresh update.
        if (this.filterStage != null && this.renderPaused) {
            this.renderPaused = false;
            this.filterStage.requestUpdate();
        }
    }

    /**
     * Runs on the render thread for each posted frame and does nothing until the texture and
     * SurfaceTexture exist.
     */
    public final void drawFrame() {
        if (this.textureId != -1 && this.cameraTexture != null) {
            // updateTexImage latches the newest camera frame even while switching, so frames keep
            // flowing through the SurfaceTexture.
            this.cameraTexture.updateTexImage();

            if (this.drawSwitching) {
                // Clear to opaque black while switching
                float[] clearColor = GlUtil.clearColor;
                // Clears to opaque black, with RGB at 0 and alpha at 1.
                float gray = 0 / 255.0f;
                clearColor[0] = gray;
                clearColor[1] = gray;
                clearColor[2] = gray;
                clearColor[3] = 255 / 255.0f;
                GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            } else {
                int width = getWidth();
                int height = getHeight();
                // The SurfaceTexture transform orients the frame, and getCoords supplies the crop.
                this.cameraTexture.getTransformMatrix(this.transformMatrix);
                GLES20.glViewport(0, 0, width, height);

                // The camera frame is drawn into a pooled texture the size of the view and then
                // fed to the LUT stage. Each pooled texture is handed back to drawPipeline after
                // use.
                GLTexture cameraFrame = this.drawPipeline.obtainTexture(width, height);
                this.drawPipeline.beginRender(cameraFrame);
                this.shaderProgram.setVertices(getCoords());
                this.shaderProgram.setTransform(this.transformMatrix);
                this.shaderProgram.setTextureId(this.textureId);
                this.drawPipeline.endRender();

                // The LUT is turned off when the session reports a mirrored front camera, and
                // stays on when there is no session.
                this.filterStage.lutDisabled = this.session != null && this.session.isMirrorFront();
                GLTexture filtered = this.filterStage.apply(cameraFrame, width, height);
                this.drawPipeline.releaseTexture(cameraFrame);

                this.colorFilter.setTextureId(filtered.textureId);
                this.drawPipeline.releaseTexture(filtered);
            }

            EglCore eglCore = this.eglCore;
            EGLSurface eGLSurface = this.eglSurface;
            // Presents the frame on the window surface created in attachSurface.
            EGL14.eglSwapBuffers(eglCore.display, eGLSurface);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // session.measure fills measuredSize, and its two values become the measure specs.
        this.session.measure(this.measuredSize, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(this.measuredSize[0], this.measuredSize[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecordingSession session = this.session;
        // Every touch first drops pending touchHandler work and posts OverlayUpdateTask to the UI
        // thread.
        session.touchHandler.removeCallbacksAndMessages(null);
        session.controller.activity.runOnUiThread(new OverlayUpdateTask(session));
        // Records !touchLocked before the detectors run. If the scale detector consumes the event,
        // the rest is skipped.
        boolean wasAutoFocus = !session.touchLocked;
        if (session.scaleDetector.onTouchEvent(event)) return true;
        session.gestureDetector.onTouchEvent(event);
        // With no camera, only the reopen check applies.
        if (session.camera == null) {
            // Lifting a finger while the camera is closed reopens it.
            if (event.getAction() == MotionEvent.ACTION_UP && session.state == RecordingSession.SessionState.CAMERAOPENSTATE_CLOSED) {
                session.openCamera();
            }
        } else {
            // Any event with more than one pointer sets multiTouch, so the next lift is not
            // treated as a tap.
            if (event.getPointerCount() != 1) {
                session.multiTouch = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Lifting after a focus drag ends the drag and stamps lastTouchUpTime, which
                // starts the overlay's hide countdown.
                if (session.focusDragging) {
                    session.focusDragging = false;
                    session.lastTouchUpTime = System.currentTimeMillis();
                } else if (!session.multiTouch) {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // A lift farther than density*31+0.5 px from the press is not a tap. At
                    // density 3 the radius is 93.5 px, so a move of 60,80 (distance 100) returns
                    // without acting.
                    float dx = currentX - session.touchDownX;
                    float dy = currentY - session.touchDownY;
                    float density = session.getResources().getDisplayMetrics().density;
                    if ((dx * dx) + (dy * dy) > ((density * 31.0f) + 0.5f) * ((density * 31.0f) + 0.5f)) {
                        return true;
                    }
                    MainActivity activity = session.controller.activity;
                    // A tap hides the focus ring container before the mode-specific panels are
                    // adjusted.
                    activity.ui.focusRing.view.container.setVisibility(View.INVISIBLE);
                    if (ModeSettings.get().isFunctionThree()) {
                        if (activity.ui.panel == null) {
                            throw null;
                        }
                    } else {
                        if (ModeSettings.Holder.instance.isMode7()) {
                            activity.ui.zoomBar.hide();
                        } else if (ModeSettings.Holder.instance.isMode8()) {
                            activity.ui.shutterPanel.show();
                        }
                    }
                    // A tap resets the exposure offset to zero.
                    session.applyExposureOffset(0.0f);
                    // The tap path runs only when focus is locked or the camera lacks focus
                    // support; an unlocked camera is prepared first.
                    if (session.lockedFocus || !session.isFocusSupported()) {
                        if (!session.lockedFocus) {
                            session.prepareCamera();
                        }
                        session.resetMetering();
                        boolean wasAutoFocus2 = CameraPrefs.getInstance().isTouch();
                        // A focus area is sent only when the camera is idle, no focus is pending,
                        // touchLocked was set at the start of the event and CameraPrefs.isTouch()
                        // is false.
                        if (session.camera != null && !session.focusPending && !wasAutoFocus && !wasAutoFocus2 && !session.camera.isBusy()) {
                            session.focusSet = false;
                            float[] tappedPixels = {event.getX(), event.getY()};
                            // Compute the inverse of the camera-to-preview transform
                            if (session.camera != null) {
                                session.updateMatrix();
                                session.previewMatrix.invert(session.inverseMatrix);
                            }
                            // mapPoints overwrites tappedPixels with the mapped coordinates, which
                            // are also saved as focusX and focusY.
                            session.inverseMatrix.mapPoints(tappedPixels);
                            Rect focusArea = new Rect();
                            // A 100x100 box is centred on the mapped point. If it crosses -1000 or
                            // 1000 on an axis, it is moved to that edge and keeps its width of
                            // 100. For example, x -980 gives left -1000 and right -900.
                            focusArea.left = ((int) tappedPixels[0]) - 50;
                            focusArea.right = ((int) tappedPixels[0]) + 50;
                            focusArea.top = ((int) tappedPixels[1]) - 50;
                            focusArea.bottom = ((int) tappedPixels[1]) + 50;
                            if (focusArea.left < -1000) {
                                focusArea.left = -1000;
                                focusArea.right = -900;
                            } else if (focusArea.right > 1000) {
                                focusArea.right = 1000;
                                focusArea.left = 900;
                            }
                            if (focusArea.top < -1000) {
                                focusArea.top = -1000;
                                focusArea.bottom = -900;
                            } else if (focusArea.bottom > 1000) {
                                focusArea.bottom = 1000;
                                focusArea.top = 900;
                            }
                            ArrayList<CameraPreview.FocusArea> focusAreas = new ArrayList<>();
                            // A single area with weight 1000 is sent, and focusSet and the focus
                            // position change only if the camera accepts it.
                            focusAreas.add(new CameraPreview.FocusArea(focusArea, 1000));
                            if (session.camera.setFocusAreas(focusAreas)) {
                                session.focusSet = true;
                                session.focusX = tappedPixels[0];
                                session.focusY = tappedPixels[1];
                            }
                        }
                        // With focus unlocked, touchLocked set and isTouch true, the controller
                        // handles the tap. Otherwise, when touchLocked is set, the session applies
                        // its tap action.
                        if (!session.lockedFocus && !wasAutoFocus && wasAutoFocus2) {
                            session.controller.onPreviewTapped();
                        } else if (!wasAutoFocus) {
                            session.applyTapAction(false, true);
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
                // A one-finger press clears multiTouch and records the press point that later
                // separates taps from drags.
                session.multiTouch = false;
                session.touchDownX = event.getX();
                session.touchDownY = event.getY();
                // A press starts a focus drag when overlay state is 0, 1 or 3 and the press lands
                // within twice focusHalfWidth horizontally of the focus centre (shifted by
                // focusMarginX) and within focusHalfHeight vertically.
                if (!ModeSettings.get().isFunctionThree() && (session.overlayState == 1 || session.overlayState == 0 || session.overlayState == 3)) {
                    Pair<Integer, Integer> focusRingPos = session.getFocusCenter();
                    float centerX = focusRingPos.first + PreviewLayoutConstants.focusMarginX;
                    float centerY = focusRingPos.second;
                    if (Math.abs(session.touchDownX - centerX) <= PreviewLayoutConstants.focusHalfWidth * 2.0f && Math.abs(session.touchDownY - centerY) <= PreviewLayoutConstants.focusHalfHeight) {
                        session.focusDragging = true;
                        session.touchDownTime = System.currentTimeMillis();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                float currentX2 = event.getX();
                float currentY2 = event.getY();
                if (!ModeSettings.get().isFunctionThree()) {
                    // While dragging, the exposure offset is half the vertical distance from the
                    // focus centre; for example, 80 px below gives 40.
                    float dyFromFocus = currentY2 - session.getFocusCenter().second.intValue();
                    if (session.focusDragging) {
                        session.applyExposureOffset(dyFromFocus / 2.0f);
                    }
                }
            }
        }
        // Every path that reaches here consumes the event.
        return true;
    }

    public void setDrawSwitching(boolean switching) {
        this.drawSwitching = switching;
    }

    @Override
    public void setPreviewDisplay(CameraPreview camera) {
        // Binds the camera's output to cameraTexture; any exception is printed and not rethrown.
        try {
            camera.setPreviewTexture(this.cameraTexture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVideoRecorder(MediaRecorder recorder) { }

    @Override
    public PreviewSurfaceView getView() {
        return this;
    }
}
