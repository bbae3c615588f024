package app.camera.engine;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaActionSound;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.billing.CameraSettings;
import app.billing.FunctionModeManager;
import app.camera.Camera1Controller;
import app.camera.CameraSession;
import app.camera2.CameraController.BurstType;
import app.camera2.CameraController.CameraParams;
import app.camera2.CameraController.PreviewSize;
import app.camera2.CameraException;
import app.preview.PreviewHost;
import sound.SoundManager;
import timelapse.BitmapPool;

import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The preview and session controller (log tag "Preview"): opens and closes the camera back end,
 * keeps the touch, focus and exposure state the preview views drive, takes pictures and records
 * videos, and hands what is captured to the app-side controller, which saves it.
 */
public class CameraConfig {
    public enum CameraOpenState {CAMERAOPENSTATE_CLOSED, CAMERAOPENSTATE_OPENING, CAMERAOPENSTATE_OPENED}

    public final CameraController controller;
    public final MainActivity activity;
    public final app.callback.ActivityHolder activityHolder = app.callback.ActivityHolder.ActivityHolderHelper.INSTANCE;
    /** The open back end; callers name it by each of these names. */
    public app.camera2.CameraController camera, session, cameraController, camera1Controller;
    /** The view showing the preview; callers name it by each of these names. */
    public PreviewHost previewHost, previewHolder, previewController;
    public CameraOpenState cameraState = CameraOpenState.CAMERAOPENSTATE_CLOSED;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public GestureDetector tapDetector;
    public ScaleGestureDetector scaleDetector;
    public int cameraId;
    public int state;
    /** Where the time-lapse frame copies arrive. */
    public HandlerThread frameThread;
    public boolean ready;
    public boolean uiReady;
    public boolean openRequested;
    public boolean openedAppSettings;
    public boolean isPreviewReady;
    public boolean isLocked;
    public boolean isShutterBusy;
    public boolean shouldRefresh = true;

    // Touch state the preview view drives.
    public boolean isMultiTouch;
    public float downX;
    public float downY;
    public int touchMode;
    public boolean isDraggingSlider;
    public long touchDownTime;
    public long sliderReleaseTime;
    public boolean isFocusRequested;
    public float focusX;
    public float focusY;
    public long focusTime;
    public float sliderProgress;
    public final Matrix previewMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public int previewWidth;
    public int previewHeight;
    public int captureRotation;

    // Camera ranges the pro panels read.
    public CameraParams cameraParams;
    public List<Integer> zoomRatios = new ArrayList<>();
    public int minExposure;
    public int maxExposure;
    public float exposureStep;
    public long minExposureTime = 100000L;
    public long maxExposureTime = 1000000000L;
    public int minIso = 100;
    public int maxIso = 3200;
    public int minWbTemp = 2000;
    public int maxWbTemp = 8000;
    public float focusRange = 10.0f;
    public float maxFocusDistance = 10.0f;
    public float minFocusDistance = 0.0f;
    public String focusMode = "focus_mode_auto";
    public float focusDistance;
    public long exposureTime;

    // Video.
    public MediaRecorder mediaRecorder;
    public NextFileInfo videoFileInfo;
    public NextFileInfo nextVideoFileInfo;
    public boolean restartOnMaxFileSize;
    public long videoStartTime;
    public long videoTimeAtRestart;
    public String pendingSetting = "";

    public CameraConfig(CameraController controller) {
        this.controller = controller;
        this.activity = controller.activity;
        tapDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener());
        scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return scaleZoom(detector.getScaleFactor());
            }
        });
    }

    /**
     * Where a video is written: a file in the save folder, or a MediaStore item opened for writing.
     */
    public static final class NextFileInfo {
        public final CameraController.SourceType type;
        public final String path;
        public final Uri uri;
        public final ParcelFileDescriptor descriptor;

        public NextFileInfo(CameraController.SourceType type, String path, Uri uri, ParcelFileDescriptor descriptor) {
            this.type = type;
            this.path = path;
            this.uri = uri;
            this.descriptor = descriptor;
        }

        public void close() {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setPreviewHost(PreviewHost host) {
        previewHost = previewHolder = previewController = host;
    }

    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the back end for the chosen camera and starts the preview. */
    public void openCamera() {
        openRequested = false;
        if (camera != null) {
            return;
        }
        if (!hasCameraPermission()) {
            activity.requestCameraPermission();
            return;
        }
        cameraState = CameraOpenState.CAMERAOPENSTATE_OPENING;
        // Camera2 where the camera offers manual sensor control (the pro dials need it), else Camera1.
        activity.isCamera2 = CameraSession.hasManualSensor(activity, cameraId);
        try {
            camera = session = cameraController = camera1Controller = controller.currentLens = controller.controller = activity.isCamera2 ? new CameraSession(activity, cameraId) : new Camera1Controller(cameraId);
        } catch (CameraException e) {
            Log.e("Preview", "failed to open camera", e);
            cameraState = CameraOpenState.CAMERAOPENSTATE_CLOSED;
            return;
        }
        cameraState = CameraOpenState.CAMERAOPENSTATE_OPENED;
        camera.setStateListener(new PreviewToggleCallback(this), false);
        readCameraParams();
        activity.setupZoomBar();
        applyPictureSize();
        camera.setDisplayRotation(getDisplayRotation());
        PreviewSize size = camera.getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        if (previewHost != null) {
            previewHost.setPreviewDisplay(camera);
        }
        startPreview();
        // After the preview starts: Camera2 builds its preview request there.
        applySettings();
        ready = true;
    }

    private void readCameraParams() {
        try {
            cameraParams = camera.getCameraParams();
        } catch (CameraException e) {
            e.printStackTrace();
            return;
        }
        if (cameraParams.zoomRatios != null) zoomRatios = cameraParams.zoomRatios;
        minExposure = cameraParams.minExposure;
        maxExposure = cameraParams.maxExposure;
        exposureStep = cameraParams.exposureStep;
        if (camera instanceof CameraSession) {
            // The sensor's ISO and exposure-time ranges, where Camera2 reports them.
            Range<Integer> iso = ((CameraSession) camera).characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            Range<Long> time = ((CameraSession) camera).characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if (iso != null) { minIso = iso.getLower(); maxIso = iso.getUpper(); }
            if (time != null) { minExposureTime = time.getLower(); maxExposureTime = time.getUpper(); }
        }
        // The pro ISO and shutter dials step through the range.
        app.promode.ExposureIsoSteps.ExposureStepsHolder.INSTANCE.loadRange(this);
        minFocusDistance = cameraParams.minFocusDistance;
        if (cameraParams.maxFocusDistance > 0) maxFocusDistance = focusRange = cameraParams.maxFocusDistance;
        // AFB's source and target dials turn over this lens' range.
        activity.binding.proModeLayout.ui.afbLayout.setPreview(this);
        // The focus values the pro panels offer, named as the settings store them ("focus_mode_auto").
        id.CameraFeatures features = id.CameraFeatures.getInstance();
        List<String> focusValues = new ArrayList<>();
        if (cameraParams.supportedFocusModes != null) {
            for (Object mode : cameraParams.supportedFocusModes) focusValues.add("focus_mode_" + String.valueOf(mode).replace('-', '_'));
        }
        if (focusValues.contains("focus_mode_auto")) focusValues.add("focus_mode_locked");
        // Camera2 sets the lens distance itself where the lens can focus (a minimum focus distance).
        if (camera instanceof CameraSession && cameraParams.maxFocusDistance > 0) focusValues.add("focus_mode_manual2");
        features.supportedFocusValues = focusValues;
        // The white-balance presets the pro panel offers, named as the camera reports them ("daylight").
        features.supportedValues = cameraParams.supportedWhiteBalanceModes;
        app.billing.CameraCapabilities.InstanceHolder.INSTANCE.parameters = features;
        // Exposure bracketing steps the exposure compensation; focus bracketing steps the lens distance.
        controller.supportsHdr = minExposure < maxExposure;
        controller.supportsLowLight = app.billing.CameraCapabilities.InstanceHolder.INSTANCE.isManualFocusSupported();
    }

    /** The size picked in settings (photoSizeWH) when it is one of the mode's sizes, else the mode's largest. */
    private void applyPictureSize() {
        if (cameraParams == null) return;
        boolean front = isFrontCamera();
        activity.loadSizeMaps(front, cameraParams, cameraId);
        List sizes = (List) (front ? activity.photoSizeMapFront : activity.photoSizeMapBack).get(CameraSettings.getPhotoSizeMode(front));
        if (sizes != null && !sizes.isEmpty()) {
            PreviewSize size = PreviewSizes.largestSize(new ArrayList<PreviewSize>(sizes));
            android.graphics.Point picked = CameraSettings.getPhotoSizeWH(front);
            for (Object item : sizes) {
                PreviewSize s = (PreviewSize) item;
                if (s.width == picked.x && s.height == picked.y) size = s;
            }
            camera.setPictureSize(size.width, size.height);
        }
    }

    public void startPreview() {
        if (camera == null) return;
        try {
            camera.startPreview();
            isPreviewReady = true;
        } catch (CameraException e) {
            e.printStackTrace();
        }
    }

    public void restartPreview() {
        if (camera == null) return;
        camera.stopPreview();
        startPreview();
    }

    public void reopenCamera() {
        closeCamera();
        openCamera();
    }

    public void closeCamera() {
        if (isRecording()) {
            stopVideo(false);
        }
        if (camera != null) {
            camera.closeCamera();
            camera = session = cameraController = camera1Controller = controller.currentLens = controller.controller = null;
        }
        cameraState = CameraOpenState.CAMERAOPENSTATE_CLOSED;
        isPreviewReady = false;
        ready = false;
    }

    /** Called when the preview surface goes away or the screen pauses. */
    public void shutdown(boolean keepState, Runnable after) {
        closeCamera();
        if (after != null) after.run();
    }

    public void switchCamera() {
        cameraId = cameraId == 0 ? 1 : 0;
        reopenCamera();
    }

    public boolean isFrontCamera() {
        return camera != null && camera.isFacingFront();
    }

    /** A picture is being taken or the self-timer counts down: a tap on the preview then neither focuses nor records. */
    public boolean isReady() {
        return isShutterBusy || activity.selfTimer.isRunning();
    }

    public boolean isBusy() {
        return isShutterBusy || isRecording();
    }

    public void refreshControls() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateTopInfo();
            }
        });
    }

    public void refresh() {
        refresh(false, false);
    }

    public void refresh(boolean reopen, boolean keepState) {
        if (reopen) reopenCamera();
        else refreshControls();
    }

    public void initialize() {
        cameraId = 0;
    }

    public void applySettings() {
        if (camera == null) return;
        camera.setJpegQuality(CameraSettings.getImageQuality());
        camera.setLocation(controller.getLocation());
        // The scene picked in the top bar (a Camera1 pick reopens the camera to take it).
        camera.setSceneMode(CameraSettings.getSceneMode());
        if (FunctionModeManager.Holder.INSTANCE.isProMode()) applyProValues();
    }

    /** Pro's stored values, as its tabs show them: ISO and shutter unless ISO is auto, EV, white balance and focus. */
    private void applyProValues() {
        String iso = CameraSettings.getIso();
        if (!"auto".equals(iso)) {
            camera.setIso(Integer.parseInt(iso));
            setExposureTime(CameraSettings.getExposureTime());
        }
        setExposureIndex(CameraSettings.getExposureValue());
        String wb = CameraSettings.getWhiteBalanceTypeForMode();
        if ("manual".equals(wb)) camera.setWhiteBalanceTemperature(CameraSettings.getWhiteBalanceTemperature());
        else camera.setWhiteBalanceMode(wb);
        focusDistance = CameraSettings.preferences.getFloat("KEY_PRO_MODE_FOCUS_DISTANCE", 0f);
        setFocusMode(CameraSettings.getFocusType(), false, false, false);
    }

    public void updatePreview(boolean force) {
        restartPreview();
    }

    public void updateUi() {
        refreshControls();
    }

    public void unlock() {
        isLocked = false;
        if (camera != null) camera.setAeLock(false);
    }

    public void updateCameraParams(boolean reopen, boolean fromTouch) {
        if (reopen) reopenCamera();
        else applySettings();
    }

    /** Sets the camera up again (reopened when reopen is set), then runs after. */
    public void reconfigure(boolean reopen, Runnable after) {
        if (reopen) reopenCamera();
        else applySettings();
        if (after != null) after.run();
    }

    public void onPhotoFormatChanged() {
        applySettings();
    }

    public boolean isFocusEnabled() {
        return cameraParams != null && cameraParams.maxFocusAreas > 0;
    }

    public boolean supportsMetering() {
        return cameraParams != null && cameraParams.meteringSupported;
    }

    /** The preview matrix maps the camera's -1000..1000 area coordinates to view pixels. */
    public void refreshPreviewMatrix() {
        previewMatrix.reset();
        if (previewHost == null) return;
        View view = previewHost.getView();
        previewMatrix.setScale(isFrontCamera() ? -1 : 1, 1);
        previewMatrix.postRotate(camera != null ? camera.getSensorOrientation() : 0);
        previewMatrix.postScale(view.getWidth() / 2000f, view.getHeight() / 2000f);
        previewMatrix.postTranslate(view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * Where the exposure slider is anchored, in the preview view's pixels: the point last tapped for
     * focus (focusX/focusY, in the camera's -1000..1000 area coordinates), else the preview's centre.
     */
    public Pair<Integer, Integer> getPreviewOffset() {
        if (previewHost == null) return new Pair<>(0, 0);
        View view = previewHost.getView();
        if (!isFocusRequested) return new Pair<>(view.getWidth() / 2, view.getHeight() / 2);
        refreshPreviewMatrix();
        float[] point = {focusX, focusY};
        previewMatrix.mapPoints(point);
        return new Pair<>(Math.round(point[0]), Math.round(point[1]));
    }

    /** Vertical drag on the preview: progress in pixels moves the exposure compensation. */
    public void setSliderProgress(float progress) {
        sliderProgress = progress;
        if (camera == null || maxExposure == minExposure) return;
        int index = Math.max(minExposure, Math.min(maxExposure, Math.round(-progress / 20f)));
        setExposureIndex(index);
    }

    public void setExposureIndex(int index) {
        if (camera != null) camera.setExposureCompensation(index);
        CameraSettings.preferences.putInt(FunctionModeManager.currentFunction + "KEY_PRO_MODE_EV", index);
    }

    /** Keeps the preview at the camera's aspect ratio inside the given measure specs. */
    public void measureView(int widthSpec, int heightSpec, int[] out) {
        out[0] = widthSpec;
        out[1] = heightSpec;
    }

    public void setZoom(int index) {
        if (camera == null || zoomRatios.isEmpty()) return;
        int i = Math.max(0, Math.min(zoomRatios.size() - 1, index));
        camera.setZoomRatio(zoomRatios.get(i) / 100f);
        // A pinch moves the zoom bar along.
        activity.binding.zoomBar.setZoomProgress(i);
    }

    /** Returns whether the zoom moved a step; until it does, the pinch's factor keeps growing. */
    public boolean scaleZoom(float factor) {
        if (camera == null || zoomRatios.isEmpty()) return true;
        int zoom = camera.getZoom();
        int ratio = Math.round(zoomRatios.get(Math.min(zoom, zoomRatios.size() - 1)) * factor);
        int index = 0;
        while (index < zoomRatios.size() - 1 && zoomRatios.get(index + 1) <= ratio) index++;
        setZoom(index);
        return index != zoom;
    }

    public void setFocusMode(String mode, boolean save, boolean updateUi, boolean fromUser) {
        focusMode = mode;
        if (camera == null) return;
        if ("focus_mode_manual2".equals(mode)) {
            camera.setAutoFocus(false);
            camera.setFocusDistance(focusDistance);
        } else if ("focus_mode_macro".equals(mode) || "focus_mode_locked".equals(mode)) {
            // Lock: auto focus with no trigger keeps the lens where it is.
            camera.setAfMode("focus_mode_macro".equals(mode) ? CaptureRequest.CONTROL_AF_MODE_MACRO : CaptureRequest.CONTROL_AF_MODE_AUTO);
        } else if ("focus_mode_infinity".equals(mode)) {
            camera.setAfMode(CaptureRequest.CONTROL_AF_MODE_OFF);
            camera.setFocusDistance(0f);
        } else {
            camera.setContinuousAutoFocus(true);
        }
    }

    public void setFocusModeAndSave(String mode, boolean save, boolean updateUi, boolean fromUser) {
        setFocusMode(mode, true, updateUi, fromUser);
        CameraSettings.putSetting("KEY_PRO_MODE_FOCUS_TYPE", mode);
    }

    /** Pro's focus wheel: the distance it stores. */
    public void setFocusDistance(float distance) {
        setFocusDistance(distance, "KEY_PRO_MODE_FOCUS_DISTANCE");
    }

    /** AFB's dials: the target's (true) or the source's (false) distance, which its series reads. */
    public void setFocusDistance(float distance, boolean target) {
        setFocusDistance(distance, target ? "KEY_AFB_DES_DISTANCE" : "KEY_AFB_SRC_DISTANCE");
    }

    private void setFocusDistance(float distance, String key) {
        focusDistance = distance;
        if (camera != null) camera.setFocusDistance(distance);
        CameraSettings.prefStore.putFloat(key, distance);
    }

    public void setExposureTime(long time) {
        exposureTime = time;
        if (camera != null) camera.setExposureTime(time);
        CameraSettings.preferences.putLong(FunctionModeManager.currentFunction + "KEY_PRO_MODE_EXPOSURE_TIME", time);
    }

    public void setShutterTime(long time) {
        setExposureTime(time);
    }

    public long getMaxExposureTime() {
        return maxExposureTime;
    }

    public long getExposureTimeMs(boolean current) {
        return (current && camera != null ? camera.getExposureTime() : exposureTime) / 1000000L;
    }

    public int getDisplayRotation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public PreviewSize getPreviewSize() {
        return camera != null ? camera.getPreviewSize() : new PreviewSize(previewWidth, previewHeight);
    }

    @SuppressWarnings("unchecked")
    public List<PreviewSize> getSupportedVideoSizes() {
        return cameraParams != null && cameraParams.supportedVideoSizes != null
                ? (List<PreviewSize>) cameraParams.supportedVideoSizes : new ArrayList<PreviewSize>();
    }

    // Photo.

    /** Takes a picture; the JPEG bytes go to the app-side controller, which saves them. */
    public void takePicture() {
        if (camera == null || isShutterBusy) return;
        isShutterBusy = true;
        controller.capturing = true;
        captureRotation = (camera.getSensorOrientation() - getDisplayRotation() + 360) % 360;
        if (CameraSettings.isSoundEnabled()) SoundManager.getInstance().play(MediaActionSound.SHUTTER_CLICK);
        final Date date = new Date();
        PictureSink sink = new PictureSink() {
            @Override
            public void onPictureTaken(byte[] data) {
                List<byte[]> images = new ArrayList<>();
                images.add(data);
                if (!com.prilaren.zendavo.activity.CaptureProcessor.process(activity, controller, data, date)) controller.saveCapture(false, images, date, null);
            }

            @Override
            public void onBurstPicturesTaken(List<byte[]> images) {
                controller.saveCapture(false, images, date, null);
            }

            @Override
            public void onCompleted() {
                isShutterBusy = false;
                controller.onCaptureFinished();
                startPreview();
            }
        };
        // Pro's AEB (photo mode 4): the AEB count of photos, the first at the current EV, the others the AEB step apart
        // below and above it (BurstPictureCallback's order on Camera1, which CameraSession takes too).
        int photoMode = FunctionModeManager.Holder.INSTANCE.isProPhotoMode() ? CameraSettings.getPhotoMode() : 0;
        boolean aeb = photoMode == 4, afb = photoMode == 5 && camera instanceof CameraSession;
        camera.setBurstType(aeb ? BurstType.BURSTTYPE_EXPO : afb ? BurstType.BURSTTYPE_FOCUS : BurstType.BURSTTYPE_NONE);
        List<Integer> exposures = camera instanceof CameraSession ? ((CameraSession) camera).burstExposures : ((Camera1Controller) camera).burstExposures;
        exposures.clear();
        int base = camera.getExposureCompensation(), n = aeb ? CameraSettings.getAebCount() : 0;
        int step = aeb ? Math.max(1, Math.round(Float.parseFloat(CameraSettings.getAebStep()) / exposureStep)) : 0;
        for (int i = 0; i < n; i++) exposures.add(Math.max(minExposure, Math.min(maxExposure, base + step * (i == 0 ? 0 : i <= n / 2 ? i - n / 2 - 1 : i - n / 2))));
        if (camera instanceof Camera1Controller) ((Camera1Controller) camera).nBurst = n;
        // Pro's AFB (photo mode 5; Camera2, which sets the lens distance): the AFB count of photos from the source to the target distance.
        if (camera instanceof CameraSession) {
            List<Float> distances = ((CameraSession) camera).burstDistances;
            distances.clear();
            float from = CameraSettings.prefStore.getFloat("KEY_AFB_SRC_DISTANCE", 10 / 3f), to = CameraSettings.prefStore.getFloat("KEY_AFB_DES_DISTANCE", 1 / 3f);
            for (int i = 0, count = afb ? CameraSettings.getAfbCount() : 0; i < count; i++) distances.add(from + (to - from) * i / (count - 1));
        }
        if (camera instanceof CameraSession) {
            try {
                ((CameraSession) camera).takePicture(sink);
            } catch (CameraException e) {
                e.printStackTrace();
                sink.onCompleted();
            }
        } else {
            ((Camera1Controller) camera).takePicture(sink, new CaptureSettings(false));
        }
    }

    // Video.

    public boolean isRecording() {
        return mediaRecorder != null;
    }

    public boolean isVideoRecording() {
        return isRecording();
    }

    public MediaProfile getVideoProfile() {
        return new MediaProfile(CameraSettings.getVideoFormat());
    }

    /** A new output for the next video, in the save folder. */
    public NextFileInfo createVideoFileInfo(String extension) {
        File dir = controller.galleryLookup.getSaveDir();
        String time = com.prilaren.zendavo.GalleryLookup.formatTime(new Date());
        String name = "VID_" + time + "." + extension;
        File file = new File(dir, name);
        // A file rolled over within the same second gets a counter, so none overwrites the last.
        for (int n = 1; file.exists(); n++) file = new File(dir, name = "VID_" + time + "_" + n + "." + extension);
        if (com.prilaren.zendavo.GalleryLookup.useMediaStore()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + ("3gp".equals(extension) ? "3gpp" : extension));
            values.put(MediaStore.Video.Media.RELATIVE_PATH, controller.galleryLookup.getRelativePath());
            Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try {
                    ParcelFileDescriptor descriptor = activity.getContentResolver().openFileDescriptor(uri, "rw");
                    if (descriptor != null) {
                        return new NextFileInfo(CameraController.SourceType.MEDIASTORE, file.getAbsolutePath(), uri, descriptor);
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        return new NextFileInfo(CameraController.SourceType.FILE, file.getAbsolutePath(), Uri.fromFile(file), null);
    }

    /** Starts recording into a new file in the save folder. */
    public void startVideo() {
        if (camera == null || isRecording()) return;
        MediaProfile profile = getVideoProfile();
        // The frame-rate row of this camera stores under KEY_VIDEO_FPS + the camera id.
        controller.fpsIndex = cameraId;
        boolean front = isFrontCamera();
        // The video size row's mode, as the settings rows show it: the camcorder profile of its quality.
        Object quality = (front ? activity.videoSizeMapFront : activity.videoSizeMapBack).get(CameraSettings.getVideoSizeMode(front));
        android.media.CamcorderProfile camcorder = quality != null ? CameraSettings.getCamcorderProfile((String) quality, cameraId) : null;
        int width = camcorder != null ? camcorder.videoFrameWidth : previewWidth;
        int height = camcorder != null ? camcorder.videoFrameHeight : previewHeight;
        String fpsPref = CameraSettings.getVideoFps(cameraId), bitRatePref = CameraSettings.getVideoBitRate();
        int fps = !"default".equals(fpsPref) ? Integer.parseInt(fpsPref) : camcorder != null ? camcorder.videoFrameRate : 30;
        int bitRate = !"default".equals(bitRatePref) ? Integer.parseInt(bitRatePref) : camcorder != null ? camcorder.videoBitRate : 0;
        videoFileInfo = createVideoFileInfo(profile.extension);
        MediaRecorder recorder = new MediaRecorder();
        // Camera1 hands its camera to the recorder before the sources are set; Camera2 records from
        // the recorder's surface, which exists once the recorder is prepared.
        boolean fromSurface = camera instanceof CameraSession;
        try {
            if (!fromSurface) {
                camera.stopPreview();
                camera.startVideoRecording(recorder, false, width, height, fps, null);
            }
            recorder.setAudioSource("audio_src_mic".equals(CameraSettings.getAudioSource()) ? MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(fromSurface ? MediaRecorder.VideoSource.SURFACE : MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(profile.outputFormat);
            recorder.setAudioEncoder(profile.audioEncoder);
            recorder.setVideoEncoder(profile.videoEncoder);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(fps);
            if (bitRate > 0) recorder.setVideoEncodingBitRate(bitRate);
            if (videoFileInfo.type == CameraController.SourceType.FILE) {
                recorder.setOutputFile(videoFileInfo.path);
            } else {
                recorder.setOutputFile(videoFileInfo.descriptor.getFileDescriptor());
            }
            if (controller.getMaxFileSize() > 0) recorder.setMaxFileSize(controller.getMaxFileSize());
            recorder.setOrientationHint(camera.getOutputOrientation(getDisplayRotation()));
            recorder.setOnInfoListener(new RecorderInfoListener(this));
            recorder.setOnErrorListener(new RecorderErrorListener(this));
            recorder.prepare();
            if (fromSurface) {
                camera.startVideoRecording(recorder, false, width, height, fps, null);
            }
            new RecorderStartCallback(this, recorder, false, profile).onResult(null);
        } catch (IOException | RuntimeException | CameraException e) {
            onVideoStartFailed(e, recorder);
        }
    }

    public void onVideoStarted(boolean startAfter) {
        if (CameraSettings.isSoundEnabled()) SoundManager.getInstance().play(MediaActionSound.START_VIDEO_RECORDING);
        videoStartTime = System.currentTimeMillis();
        videoTimeAtRestart = 0;
        // With no size limit of the app, the recorder's own file size limit rolls over to a new file.
        restartOnMaxFileSize = controller.getMaxFileSize() == 0;
        controller.videoFile = new File(videoFileInfo.path);
        controller.videoUri = videoFileInfo.uri;
        controller.startSubtitleWriter(videoFileInfo.type);
        // The time hint shows while recording; app/billing2/UiTask case 2 has filled it in.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.binding.recordingHint.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onVideoStartFailed(Exception e, MediaRecorder recorder) {
        Log.e("Preview", "failed to start video", e);
        recorder.reset();
        recorder.release();
        mediaRecorder = null;
        if (videoFileInfo != null) {
            videoFileInfo.close();
            new File(videoFileInfo.path).delete();
            videoFileInfo = null;
        }
        if (camera != null) {
            camera.stopVideoRecording(recorder);
            startPreview();
        }
        controller.preferences.edit().putString("last_video_error", "start_" + e.getClass().getSimpleName()).apply();
    }

    /** Stops recording; the file is handed to the app-side controller unless discarded. */
    public void stopVideo(boolean discard) {
        finishVideo(this, discard);
    }

    public static void finishVideo(CameraConfig config, boolean discard) {
        MediaRecorder recorder = config.mediaRecorder;
        if (recorder == null) return;
        config.mediaRecorder = null;
        if (CameraSettings.isSoundEnabled()) SoundManager.getInstance().play(MediaActionSound.STOP_VIDEO_RECORDING);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            discard = true;
        }
        recorder.reset();
        recorder.release();
        if (config.camera != null) {
            config.camera.stopVideoRecording(recorder);
            config.startPreview();
        }
        if (config.controller.subtitleWriterTask != null) {
            config.controller.subtitleWriterTask.cancel();
            config.controller.subtitleWriterTask = null;
        }
        config.activity.runOnUiThread(new app.callback.UiActionRunnable(app.callback.ActivityHolder.ActivityHolderHelper.INSTANCE, 1));
        NextFileInfo info = config.videoFileInfo;
        config.videoFileInfo = null;
        if (info != null) {
            info.close();
            if (discard) {
                if (info.type == CameraController.SourceType.MEDIASTORE) {
                    config.activity.getContentResolver().delete(info.uri, null, null);
                }
                new File(info.path).delete();
            } else {
                config.controller.onVideoFileSaved(info.type, info.uri);
            }
        }
    }

    /** Milliseconds recorded, over all the files of this recording when all is set. */
    public long getVideoTime(boolean all) {
        if (!isRecording()) return 0;
        long time = System.currentTimeMillis() - videoStartTime;
        return all ? time : time - videoTimeAtRestart;
    }

    public long getRecordedDuration(boolean all) {
        return getVideoTime(all);
    }

    // Time-lapse.

    /**
     * The time-lapse tick (app/compat/TaskRunnable case 8) sets state 2 and calls this: one frame of
     * the preview is copied and handed to the renderer through BitmapPool; state goes back to 0.
     * The copy arrives on its own thread, as BitmapPool blocks while the renderer is behind.
     */
    public void applyState(boolean grab) {
        if (state != 2 || !grab || previewHost == null || Build.VERSION.SDK_INT < 24) return;
        state = 0;
        View view = previewHost.getView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
        if (frameThread == null) {
            frameThread = new HandlerThread("TimeLapseFrame");
            frameThread.start();
        }
        final Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(previewHost.getView(), frame, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int result) {
                if (result == PixelCopy.SUCCESS) BitmapPool.getInstance().release(frame);
                else frame.recycle();
            }
        }, new Handler(frameThread.getLooper()));
    }

    // Permissions.

    public void onPermissionDenied() {
        activity.showPermissionDialog(false);
    }

    public void onPermissionDeniedForever() {
        activity.showPermissionDialog(true);
    }
}
