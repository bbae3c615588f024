/*
 * Adapts the controller interface to the old android.hardware.Camera API for one camera, which the
 * constructor opens. Setters that change the camera follow one pattern: params() fetches a fresh
 * Parameters snapshot, the method changes one value (often only if the camera's supported list
 * holds it), and apply() writes it back, logging and dropping a write the driver rejects. Each
 * shot goes to BurstPictureCallback together with this controller, the sink and the settings. The
 * public burst fields hold the series state between shots. startPreview and stopPreview keep the
 * previewing flag and the state listener in step, and closeCamera stops the preview before
 * releasing the camera.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.media.MediaRecorder;

import app.camera.engine.CaptureSettings;
import app.camera.engine.PictureSink;
import app.camera2.CameraController;
import app.camera2.CameraException;
import camera.gesture.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The back end over the old android.hardware.Camera API. Parameters are read from and written to
 * the open camera; a capture goes through BurstPictureCallback, which gathers burst frames.
 */
public class Camera1Controller extends CameraController {
    /**
     * Set by the constructor and nulled by closeCamera; isOpened and postCameraTask read whether
     * it is null.
     */
    public Camera camera;
    /**
     * Filled once in the constructor; its facing and orientation feed setDisplayRotation,
     * isFacingFront, getSensorOrientation and getCameraParams.
     */
    public final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /**
     * Kept equal to burstType != BURSTTYPE_NONE by setBurstType.
     */
    public boolean wantBurst;
    public int nBurst = 1;
    /**
     * cancelBurst empties this list and leaves burstType as it is.
     */
    public final List<byte[]> pendingBurstImages = new ArrayList<>();
    public final List<Integer> burstExposures = new ArrayList<>();
    public BurstType burstType = BurstType.BURSTTYPE_NONE;
    /**
     * True from startAutoFocus until the focus callback fires or the call throws; cancelAutoFocus
     * clears it at once.
     */
    public boolean focusing;
    /**
     * True only between a successful startPreview and the next stopPreview, so stopPreview stops
     * the camera and notifies the listener once.
     */
    public boolean previewing;
    public int displayRotation;
    public StateListener stateListener;

    public Camera1Controller(int cameraId) throws CameraException {
        super(cameraId);
        try {
            // Camera.open throws a RuntimeException when the camera is busy or missing; a null
            // return is treated below as the same failure.
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException e) {
            // If open worked but getCameraInfo threw, the camera is released so a half-built
            // controller does not keep the device held.
            if (camera != null) camera.release();
            throw new CameraException("failed to open camera " + cameraId);
        }
        if (camera == null) {
            throw new CameraException("failed to open camera " + cameraId);
        }
    }

    /**
     * Each call returns a new snapshot; changes to it reach the camera only through apply, and two
     * snapshots taken in one method do not share edits.
     */
    private Camera.Parameters params() {
        return camera.getParameters();
    }

    /**
     * setParameters throws when the driver rejects a value; catching it here leaves the previous
     * parameters in force, and the caller is not told.
     */
    private void apply(Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The old API returns null instead of an empty list when a feature has no modes
     * (getSupportedFlashModes on a camera without flash, for example); this wrapper lets contains
     * and isEmpty run on any result.
     */
    private static List<String> orEmpty(List<String> list) {
        return list != null ? list : new ArrayList<String>();
    }

    /** Takes one picture (or the next burst frame); the JPEG goes to sink. */
    public void takePicture(PictureSink sink, CaptureSettings settings) {
        try {
            // The null shutter and raw callbacks leave only the JPEG callback, which receives this
            // controller, the sink and the settings.
            camera.takePicture(null, null, new BurstPictureCallback(this, sink, settings));
        } catch (RuntimeException e) {
            e.printStackTrace();
            // When the camera refuses the capture, for example with no preview running, the sink
            // is still completed, so whoever waits on it is released without a picture.
            sink.onCompleted();
        }
    }

    public void setBurstExposure(int exposure) {
        // A burst step is plain exposure compensation in the API's integer steps; getCameraParams'
        // exposureStep gives their size in EV.
        setExposureCompensation(exposure);
    }

    @Override
    public boolean isFocusing() {
        return focusing;
    }

    @Override
    public void openCamera() {
    }

    @Override
    public void stopPreview() {
        // Guarded by previewing, so a second call, or closeCamera after stopPreview, neither stops
        // twice nor sends a second false to the listener.
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
            if (stateListener != null) stateListener.onStateChanged(false);
        }
    }

    @Override
    public void closeCamera() {
        if (camera != null) {
            // The preview is stopped before release so the listener hears the change; afterwards
            // camera is null and isOpened reports false.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void setFlipped(boolean z, boolean z2) {
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) throws CameraException {
        try {
            // An IOException means the texture could not be used; both kinds reach the caller as
            // CameraException.
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException | RuntimeException e) {
            throw new CameraException("failed to set preview texture");
        }
    }

    @Override
    public void startPreview() throws CameraException {
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            throw new CameraException("failed to start preview");
        }
        // Set only after startPreview returned, so a failed start leaves previewing false and the
        // listener is not called.
        previewing = true;
        if (stateListener != null) stateListener.onStateChanged(true);
    }

    @Override
    public PreviewSize getPreviewSize() {
        // Reads the live parameters, so the result is what apply last managed to write, not what
        // was last requested.
        Camera.Size size = params().getPreviewSize();
        return new PreviewSize(size.width, size.height);
    }

    @Override
    public void setPreviewSize(int x, int y) {
        // The old API expects the preview to be stopped before its size changes; a size it rejects
        // is dropped by apply.
        Camera.Parameters parameters = params();
        parameters.setPreviewSize(x, y);
        apply(parameters);
    }

    @Override
    public void setPictureSize(int x, int y) {
        Camera.Parameters parameters = params();
        parameters.setPictureSize(x, y);
        apply(parameters);
    }

    @Override
    public void setThumbnailSize(int x, int y) {
        Camera.Parameters parameters = params();
        parameters.setJpegThumbnailSize(x, y);
        apply(parameters);
    }

    private static ArrayList<PreviewSize> sizes(List<Camera.Size> list) {
        ArrayList<PreviewSize> result = new ArrayList<>();
        if (list != null) {
            for (Camera.Size size : list) result.add(new PreviewSize(size.width, size.height));
        }
        return result;
    }

    @Override
    public CameraParams getCameraParams() throws CameraException {
        Camera.Parameters parameters;
        try {
            // getParameters throws once the camera is released or has failed; that becomes
            // CameraException.
            parameters = params();
        } catch (RuntimeException e) {
            throw new CameraException("failed to get parameters");
        }
        CameraParams result = new CameraParams();
        // getMaxZoom is the index of the largest ratio: ratios 100, 150, 200 give 2 here, and a
        // camera without zoom gives 0. maxZoom carries the same index.
        result.zoomRatioCount = parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
        result.maxZoom = result.zoomRatioCount;
        result.zoomRatios = parameters.getZoomRatios();
        result.smoothZoomSupported = parameters.isSmoothZoomSupported();
        result.supportedPreviewSizes = sizes(parameters.getSupportedPreviewSizes());
        result.supportedPictureSizes = sizes(parameters.getSupportedPictureSizes());
        // A null video size list means video uses the preview sizes, so those are offered instead.
        List<Camera.Size> video = parameters.getSupportedVideoSizes();
        result.supportedVideoSizes = sizes(video != null ? video : parameters.getSupportedPreviewSizes());
        result.supportedThumbnailSizes = sizes(parameters.getSupportedJpegThumbnailSizes());
        result.supportedFlashModes = new ArrayList<>(orEmpty(parameters.getSupportedFlashModes()));
        result.supportedFocusModes = new ArrayList<>(orEmpty(parameters.getSupportedFocusModes()));
        result.supportedSceneModes = new ArrayList<>(orEmpty(parameters.getSupportedSceneModes()));
        result.supportedWhiteBalanceModes = new ArrayList<>(orEmpty(parameters.getSupportedWhiteBalance()));
        // Derived from the list being non-empty, the same test isFlashSupported uses.
        result.flashSupported = !result.supportedFlashModes.isEmpty();
        result.maxFocusAreas = parameters.getMaxNumFocusAreas();
        result.meteringSupported = parameters.getMaxNumMeteringAreas() > 0;
        result.minExposure = parameters.getMinExposureCompensation();
        result.maxExposure = parameters.getMaxExposureCompensation();
        // Compensation values are integer steps; multiplying by this step gives EV, so 3 steps of
        // 1/3 are +1 EV.
        result.exposureStep = parameters.getExposureCompensationStep();
        result.focalLength = parameters.getFocalLength();
        result.viewAngles = new float[]{parameters.getHorizontalViewAngle(), parameters.getVerticalViewAngle()};
        result.aeLockSupported = parameters.isAutoExposureLockSupported();
        result.awbLockSupported = parameters.isAutoWhiteBalanceLockSupported();
        result.videoStabilizationSupported = parameters.isVideoStabilizationSupported();
        result.sensorOrientation = cameraInfo.orientation;
        result.jpegQuality = parameters.getJpegQuality();
        result.faceDetectionSupported = parameters.getMaxNumDetectedFaces() > 0;
        // GPS data is written through setLocation's Parameters calls, so this flag is set without
        // querying the camera.
        result.locationSupported = true;
        return result;
    }

    @Override
    public void resetParameters() {
    }

    @Override
    public void setJpegQuality(int y) {
        Camera.Parameters parameters = params();
        parameters.setJpegQuality(y);
        apply(parameters);
    }

    @Override
    public int getJpegQuality() {
        return params().getJpegQuality();
    }

    @Override
    public int getSensorOrientation() {
        return cameraInfo.orientation;
    }

    @Override
    public void setAutoFocus(boolean value) {
        // Without autofocus the lens is fixed; setFocusModeValue skips modes the camera does not
        // list, so this call can change nothing.
        setFocusModeValue(value ? Camera.Parameters.FOCUS_MODE_AUTO : Camera.Parameters.FOCUS_MODE_FIXED);
    }

    @Override
    public void setContinuousAutoFocus(boolean value) {
        // Turning continuous focus off falls back to single-shot auto, not to fixed focus.
        setFocusModeValue(value ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO);
    }

    private void setFocusModeValue(String mode) {
        Camera.Parameters parameters = params();
        // Unsupported modes are skipped rather than written, because setParameters would reject
        // them.
        if (orEmpty(parameters.getSupportedFocusModes()).contains(mode)) {
            parameters.setFocusMode(mode);
            apply(parameters);
        }
    }

    @Override
    public int getZoom() {
        return params().getZoom();
    }

    @Override
    public void setZoomRatio(float value) {
        Camera.Parameters parameters = params();
        // A camera without zoom keeps its current zoom index.
        if (!parameters.isZoomSupported()) return;
        List<Integer> ratios = parameters.getZoomRatios();
        int index = 0;
        // Ratios are in hundredths and ascending, so the loop keeps the last index at or below
        // value*100. With ratios 100, 150, 200 and a value of 1.7 it ends at 150 (index 1); values
        // under the first ratio give index 0.
        for (int i = 0; ratios != null && i < ratios.size(); i++) {
            if (ratios.get(i) <= value * 100) index = i;
        }
        parameters.setZoom(index);
        apply(parameters);
    }

    @Override
    public String getFlashMode() {
        return params().getFlashMode();
    }

    /** 0 off, 1 on, 2 auto, 3 torch. */
    @Override
    public void setFlashMode(int x) {
        // The array index is the code in the comment above; codes out of range and modes the
        // camera does not list leave the flash unchanged.
        String[] modes = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON,
                Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_TORCH};
        Camera.Parameters parameters = params();
        if (x >= 0 && x < modes.length && orEmpty(parameters.getSupportedFlashModes()).contains(modes[x])) {
            parameters.setFlashMode(modes[x]);
            apply(parameters);
        }
    }

    @Override
    public String getFocusMode() {
        return params().getFocusMode();
    }

    @Override
    public ChoiceOptions findFocusMode(String mode) {
        // The wanted mode is looked up in the camera's list, with auto given as the fallback.
        return pickOption(params().getSupportedFocusModes(), mode, Camera.Parameters.FOCUS_MODE_AUTO);
    }

    @Override
    public String getSceneMode() {
        return params().getSceneMode();
    }

    @Override
    public void setSceneMode(String value) {
        Camera.Parameters parameters = params();
        // Scene names are the old API's strings; this check is what makes setHdr do nothing on a
        // camera without an HDR scene.
        if (orEmpty(parameters.getSupportedSceneModes()).contains(value)) {
            parameters.setSceneMode(value);
            apply(parameters);
        }
    }

    /** Camera2's AF modes by the old API's names; off holds the lens at infinity. */
    @Override
    public void setAfMode(int x) {
        // Index 0 maps to infinity because the old API cannot switch focus off; code 4, for
        // example, selects continuous-picture, and each mode is applied only if the camera lists
        // it.
        String[] modes = {Camera.Parameters.FOCUS_MODE_INFINITY, Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO,
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_EDOF};
        if (x >= 0 && x < modes.length) setFocusModeValue(modes[x]);
    }

    @Override
    public void setFocusDistance(float value) {
    }

    @Override
    public long getExposureTime() {
        // The old API has no manual shutter: the getter reports 0 and setExposureTime refuses with
        // false.
        return 0;
    }

    @Override
    public boolean setExposureTime(long value) {
        return false;
    }

    @Override
    public int getMinExposure() {
        return params().getMinExposureCompensation();
    }

    @Override
    public int getMaxExposure() {
        return params().getMaxExposureCompensation();
    }

    @Override
    public int getExposureCompensation() {
        return params().getExposureCompensation();
    }

    @Override
    public void setExposureCompensation(int value) {
        Camera.Parameters parameters = params();
        // The value is not clamped; one outside getMinExposure..getMaxExposure is rejected by
        // setParameters and dropped by apply.
        parameters.setExposureCompensation(value);
        apply(parameters);
    }

    @Override
    public void setAutoWhiteBalanceLock(boolean value) {
        Camera.Parameters parameters = params();
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            parameters.setAutoWhiteBalanceLock(value);
            apply(parameters);
        }
    }

    /** The old API takes the presets it lists; it has no manual white balance, so that stays on auto. */
    @Override
    public void setWhiteBalanceMode(String mode) {
        Camera.Parameters parameters = params();
        // "manual", or any name the camera does not list, is written as auto.
        parameters.setWhiteBalance(orEmpty(parameters.getSupportedWhiteBalance()).contains(mode) ? mode : Camera.Parameters.WHITE_BALANCE_AUTO);
        apply(parameters);
    }

    @Override
    public boolean setWhiteBalanceTemperature(int temperature) {
        return false;
    }

    @Override
    public void cancelFocus() {
        cancelAutoFocus();
    }

    @Override
    public void postCameraTask(Runnable action) throws CameraException {
        if (camera == null) throw new CameraException("camera closed");
        // The action runs on the calling thread before this method returns.
        action.run();
    }

    @Override
    public void setVideoStabilization(boolean z) {
        Camera.Parameters parameters = params();
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(z);
            apply(parameters);
        }
    }

    @Override
    public int getMaxZoom() {
        return params().getMaxZoom();
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return params().isSmoothZoomSupported();
    }

    @Override
    public void setSmoothZoom(boolean smoothZoom) {
    }

    @Override
    public void startAutoFocus() {
        // Set before the call so isFocusing is true for the whole scan; the callback clears it
        // whether focus succeeded or not.
        focusing = true;
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    focusing = false;
                }
            });
        } catch (RuntimeException e) {
            // autoFocus throws when preview is not running; resetting here keeps isFocusing from
            // staying true.
            focusing = false;
        }
    }

    @Override
    public void cancelAutoFocus() {
        // Cleared first, so isFocusing turns false even if the camera call fails.
        focusing = false;
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void capturePhoto() throws CameraException {
        // Only checks that the camera is open; the shot itself goes through takePicture.
        if (camera == null) throw new CameraException("camera closed");
    }

    @Override
    public void setCaptureParams(CaptureParameter param) {
    }

    @Override
    public void setEvBias(float value) {
    }

    @Override
    public void setAeLock(boolean value) {
        Camera.Parameters parameters = params();
        if (parameters.isAutoExposureLockSupported()) {
            parameters.setAutoExposureLock(value);
            apply(parameters);
        }
    }

    @Override
    public void setFeature(Feature value) {
    }

    @Override
    public void setColorEffect(String value) {
        Camera.Parameters parameters = params();
        if (orEmpty(parameters.getSupportedColorEffects()).contains(value)) {
            parameters.setColorEffect(value);
            apply(parameters);
        }
    }

    @Override
    public void setLocation(Location value) {
        Camera.Parameters parameters = params();
        // Old GPS tags are removed first, so a null location leaves the picture without any
        // position.
        parameters.removeGpsData();
        if (value != null) {
            parameters.setGpsLatitude(value.getLatitude());
            parameters.setGpsLongitude(value.getLongitude());
            parameters.setGpsAltitude(value.getAltitude());
            // Location time is in milliseconds and the parameter takes seconds: 5500 ms becomes 5.
            parameters.setGpsTimestamp(value.getTime() / 1000);
        }
        apply(parameters);
    }

    @Override
    public void setFaceDetection(boolean value) {
    }

    @Override
    public void startBurstCapture(Marker value, DoneCallback ondone) {
        // ondone runs immediately, without any capture.
        ondone.onDone();
    }

    @Override
    public boolean needsReopen() {
        return true;
    }

    @Override
    public boolean isBurstSupported() {
        return true;
    }

    @Override
    public void cancelBurst() {
        // Drops the frames held for a series; burstType is kept.
        pendingBurstImages.clear();
    }

    @Override
    public BurstType getBurstType() {
        return burstType;
    }

    @Override
    public void setBurstType(BurstType type) {
        burstType = type;
        // Any type other than none asks for a burst.
        wantBurst = type != BurstType.BURSTTYPE_NONE;
    }

    /**
     * Pro mode's manual/auto exposure switch: spot meters a small area at the centre of the frame (the
     * +-50 of a tap's area), weighted tap (1 to 1000, as Camera.Area takes); otherwise the metering
     * areas are cleared and the camera meters the whole frame again.
     */
    @Override
    public void setMeteringMode(boolean spot, int tap) {
        Camera.Parameters parameters = params();
        // Cameras without metering areas are left unchanged.
        if (parameters.getMaxNumMeteringAreas() <= 0) return;
        List<Camera.Area> areas = new ArrayList<>();
        // The weight is clamped to 1..1000, so 0 becomes 1 and 5000 becomes 1000. The rectangle
        // spans 100 of the 2000 units on each axis, a twentieth of the frame.
        areas.add(new Camera.Area(new android.graphics.Rect(-50, -50, 50, 50), Math.max(1, Math.min(tap, 1000))));
        // Passing null gives the camera back its default metering.
        parameters.setMeteringAreas(spot ? areas : null);
        apply(parameters);
    }

    @Override
    public boolean setMeteringAreas(List<MeteringArea> areaList) {
        Camera.Parameters parameters = params();
        List<Camera.Area> areas = new ArrayList<>();
        // Areas pass through as given, in the old API's -1000..1000 frame coordinates.
        for (MeteringArea area : areaList) areas.add(new Camera.Area(area.area, area.weight));
        // The same list drives focus and metering wherever each is supported; the return value
        // tells the caller whether focus areas were set.
        boolean focus = parameters.getMaxNumFocusAreas() > 0;
        if (focus) parameters.setFocusAreas(areas);
        if (parameters.getMaxNumMeteringAreas() > 0) parameters.setMeteringAreas(areas);
        apply(parameters);
        return focus;
    }

    @Override
    public void setExposureLock(boolean value, int tap) {
        // The tap value is not used by this back end.
        setAeLock(value);
    }

    @Override
    public boolean isAeLocked() {
        return params().getAutoExposureLock();
    }

    @Override
    public boolean setIso(int iso) {
        return false;
    }

    @Override
    public boolean isIsoSupported(int iso) {
        return false;
    }

    @Override
    public boolean setSaturation(float value) {
        return false;
    }

    @Override
    public boolean setSharpness(int value) {
        return false;
    }

    @Override
    public void setContrast(int contrast) {
    }

    @Override
    public ToneMapProfile getToneMapProfile() {
        return ToneMapProfile.TONEMAPPROFILE_OFF;
    }

    @Override
    public void setToneMapProfile(ToneMapProfile profile, float log, float gamma) {
    }

    @Override
    public void setDisplayRotation(int rotation) {
        displayRotation = rotation;
        // The preview orientation is the sensor orientation corrected for the screen rotation in
        // degrees. A back sensor at 90 on a screen at 270 gives (90 - 270 + 360) % 360 = 180. A
        // front sensor is mirrored, so one at 270 on a screen at 90 gives (360 - 0) % 360 = 0.
        int result = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (cameraInfo.orientation + rotation) % 360) % 360
                : (cameraInfo.orientation - rotation + 360) % 360;
        camera.setDisplayOrientation(result);
        Camera.Parameters parameters = params();
        // The JPEG rotation is set apart from the preview's, from getOutputOrientation for the
        // same screen rotation.
        parameters.setRotation(getOutputOrientation(rotation));
        apply(parameters);
    }

    @Override
    public void setGpsAltitude(double altitude) {
        Camera.Parameters parameters = params();
        parameters.setGpsAltitude(altitude);
        apply(parameters);
    }

    /** Camera1 tells no ISO it runs at, so Pro's switch to manual exposure stores its 800 (the HDR offer reads the scene list). */
    @Override
    public boolean isHdrSupported() {
        return false;
    }

    @Override
    public void setHdr(boolean value) {
        // Goes through setSceneMode, so nothing changes on a camera that does not list the HDR
        // scene.
        setSceneMode(value ? Camera.Parameters.SCENE_MODE_HDR : Camera.Parameters.SCENE_MODE_AUTO);
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void cancelTimer() {
    }

    @Override
    public boolean isTorchSupported() {
        // Torch counts only when the camera lists the torch flash mode.
        return orEmpty(params().getSupportedFlashModes()).contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public boolean isFlashSupported() {
        return !orEmpty(params().getSupportedFlashModes()).isEmpty();
    }

    @Override
    public boolean isFacingFront() {
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public ChoiceOptions findVideoStabilization(String mode) {
        return null;
    }

    @Override
    public ChoiceOptions findSceneMode(String mode) {
        return pickOption(params().getSupportedSceneModes(), mode, Camera.Parameters.SCENE_MODE_AUTO);
    }

    @Override
    public ChoiceOptions findAntiBanding(String mode) {
        return pickOption(params().getSupportedAntibanding(), mode, Camera.Parameters.ANTIBANDING_AUTO);
    }

    @Override
    public ChoiceOptions findFlashMode(String mode) {
        return pickOption(params().getSupportedFlashModes(), mode, Camera.Parameters.FLASH_MODE_OFF);
    }

    @Override
    public ChoiceOptions findEffectMode(String mode) {
        return pickOption(params().getSupportedColorEffects(), mode, Camera.Parameters.EFFECT_NONE);
    }

    @Override
    public ChoiceOptions findColorEffect(String mode) {
        return findEffectMode(mode);
    }

    @Override
    public boolean isVideoStabilizationSupported() {
        return params().isVideoStabilizationSupported();
    }

    @Override
    public void closeCameraSession() {
        stopPreview();
    }

    @Override
    public void releaseResources() {
        closeCamera();
    }

    @Override
    public List<int[]> getSupportedFpsRanges() {
        List<int[]> ranges = params().getSupportedPreviewFpsRange();
        // Ranges are in frames per second times 1000, such as {15000, 30000}; when none are listed
        // the list is empty.
        return ranges != null ? ranges : new ArrayList<int[]>();
    }

    @Override
    public boolean isOpened() {
        return camera != null;
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public void startVideoRecording(MediaRecorder recorder, boolean highSpeed, int width, int height, int fps,
                                    ResultCallback<Exception> onError) throws CameraException {
        try {
            // unlock must come before setCamera so the recorder can take over the camera;
            // stopVideoRecording's reconnect takes it back.
            camera.unlock();
            recorder.setCamera(camera);
        } catch (RuntimeException e) {
            throw new CameraException("failed to hand the camera to the recorder");
        }
    }

    @Override
    public void stopVideoRecording(MediaRecorder recorder) {
        try {
            // Takes the camera back from the recorder; a failure is only logged.
            camera.reconnect();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStateListener(StateListener listener, boolean ignoreReentry) {
        stateListener = listener;
    }
}
